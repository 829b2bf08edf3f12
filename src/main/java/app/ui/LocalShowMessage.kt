package app.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Shows a short message (such as a limit notice); without a provider the message is dropped.
 */
val LocalShowMessage: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
