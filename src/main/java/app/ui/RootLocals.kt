package app.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Callbacks that the root screen (SmsScreenUtils.HomeContent) provides to every tab. The keys of
 * the upgrade requests are "destinations", "rules", "regex" and "templates"; each opens the
 * paywall for that reason. Outside the root they do nothing.
 */
val LocalRequestUpgrade: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }

/** The templates manager's name for the same upgrade request. */
val LocalLimitReachedHandler: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
