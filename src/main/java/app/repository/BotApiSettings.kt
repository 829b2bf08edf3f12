/*
 * Keeps one base URL per BotPlatform in the app's preference DataStore, under a key made from the
 * platform name. Until a URL is stored, the flow falls back to a fixed default host.
 */
package app.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.domain.BotPlatform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The base URL of each messenger's bot API. The defaults are the real hosts; a run or a test
 * sets another (a server on this machine) with [setBotApiBaseUrl].
 */
fun AppSettingsStore.botApiBaseUrl(platform: BotPlatform): Flow<String> =
    AppSettingsStore.get(context).data.map { it[platform.baseUrlKey] ?: platform.defaultBaseUrl }

/**
 * Overwrites any stored URL, and botApiBaseUrl then emits the new value.
 */
suspend fun AppSettingsStore.setBotApiBaseUrl(platform: BotPlatform, url: String) {
    AppSettingsStore.get(context).edit { it[platform.baseUrlKey] = url }
}

/**
 * For example, TELEGRAM gives the key telegram_api_base_url.
 */
private val BotPlatform.baseUrlKey get() = stringPreferencesKey("${name.lowercase()}_api_base_url")

private val BotPlatform.defaultBaseUrl
    get() = when (this) {
        BotPlatform.TELEGRAM -> "https://api.telegram.org"
        BotPlatform.BALE -> "https://tapi.bale.ai"
    }
