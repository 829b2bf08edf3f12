/*
 * Groups the settings values the UI reads: the service toggle, language, theme mode and today's
 * forward count.
 */
package app.ui

import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.repository.DailyForwardCount

data class SettingsUiPreferences(
    val foregroundServiceEnabled: Boolean,
    val appLanguage: AppLanguage,
    val appThemeMode: AppThemeMode,
    val forwardedToday: DailyForwardCount,
)
