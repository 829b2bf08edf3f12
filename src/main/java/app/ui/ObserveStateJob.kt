package app.ui

import app.data.settingsStore
import app.storage.updateSettings

/**
 * Writes only foregroundServiceEnabled; copy keeps every other settings field.
 */
internal class ObserveStateJob(
    private val repository: HomeViewModel,
    private val enabled: Boolean,
) {
    suspend fun invoke() {
        // Chooses which store gets updated.
        val decoded = repository.sqlDriver.filterHeadsUp
        updateSettings(settingsStore(decoded)) {
            it.copy(foregroundServiceEnabled = enabled)
        }
    }
}
