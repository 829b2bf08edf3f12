/*
 * Takes the SMS-received broadcast and passes the intent to SmsReceiveHandler on the application's
 * scope. The broadcast stays pending until the handler returns or throws.
 */
package ir.solvevex.smsredirector.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.adapter.SmsReceiveHandler
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.launch

/** Hands each incoming SMS to the app, which stores it and schedules its forwarding. */
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns at once, before the component or the handler is touched.
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val app = context.applicationContext as SmsRedirectorApplication
        val handler = (app.generatedComponent() as AppComponent).smsReceiveHandlerProvider.get() as SmsReceiveHandler
        // Without goAsync the broadcast would end when onReceive returns, while the suspended
        // handler is still working.
        val pending = goAsync()
        app.scope.launch {
            try {
                handler.onSmsReceived(context, intent)
            } finally {
                pending.finish()
            }
        }
    }
}
