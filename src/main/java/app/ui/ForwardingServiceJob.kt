/*
 * Keeps the forwarding foreground service in step with the main UI state. Kind 0 does nothing
 * until onboarding is complete, then either starts the service or sends it a stop action. Any
 * other kind first applies the chosen app language, then starts the service only when onboarding
 * is complete and the service is enabled; it never sends a stop.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.State
import androidx.core.os.LocaleListCompat
import ir.solvevex.smsredirector.service.ForwardingForegroundService

internal class ForwardingServiceJob(
    private val appContext: Context,
    private val viewModel: State<MainUiState>,
    private val kind: Int,
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                val state = viewModel.value
                if (!state.onboardingComplete) return
                if (state.foregroundServiceEnabled) {
                    ForwardingForegroundService.startForegroundService(appContext)
                } else {
                    val intent = Intent(appContext, ForwardingForegroundService::class.java)
                        .setAction("com.example.smsredirector.action.STOP_FORWARDING_MONITOR")
                    // Any exception from startService is dropped, so a failed stop request goes
                    // unnoticed.
                    runCatching { appContext.startService(intent) }
                }
            }
            else -> {
                // Apply the chosen app language only when it differs from the current one.
                val expected = LocaleListCompat.forLanguageTags(viewModel.value.appLanguage.languageTag)
                val fallback = AppCompatDelegate.getApplicationLocales()
                if (fallback != expected) AppCompatDelegate.setApplicationLocales(expected)
                if (viewModel.value.onboardingComplete && viewModel.value.foregroundServiceEnabled) {
                    ForwardingForegroundService.startForegroundService(appContext)
                }
            }
        }
    }
}
