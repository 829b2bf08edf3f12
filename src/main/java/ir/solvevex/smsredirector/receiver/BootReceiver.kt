/*
 * Reacts to the boot broadcast by reading two settings and, only when both are true, starting the
 * foreground service. The reads run on the application's scope while goAsync keeps the broadcast
 * open.
 */
package ir.solvevex.smsredirector.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.repository.AppSettingsStore
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import ir.solvevex.smsredirector.service.ForwardingForegroundService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** After a restart, starts the forwarding monitor again when onboarding is done and it is switched on. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        val app = context.applicationContext as SmsRedirectorApplication
        val settings = (app.generatedComponent() as AppComponent).settingsProvider.get() as AppSettingsStore
        // goAsync lets onReceive return while the coroutine runs. The finish in the finally ends
        // the broadcast even when reading the settings throws.
        val pending = goAsync()
        app.scope.launch {
            try {
                // The && skips reading forwardingEnabled when onboarding is not completed, and
                // first() takes the first value each flow emits.
                if (settings.onboardingCompleted.first() && settings.forwardingEnabled.first()) {
                    ForwardingForegroundService.startForegroundService(app)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
