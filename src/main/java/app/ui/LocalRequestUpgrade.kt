package app.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Asks for the paywall when a plan limit is reached; the key names the limit ("destinations",
 * "rules", "regex", "templates"). The root provides it; without a provider nothing happens.
 */
val LocalRequestUpgrade: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
