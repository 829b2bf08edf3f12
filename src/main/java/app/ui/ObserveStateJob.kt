package app.ui

/**
 * Writes only foregroundServiceEnabled; every other setting is kept.
 */
internal class ObserveStateJob(
    private val repository: HomeViewModel,
    private val enabled: Boolean,
) {
    suspend fun invoke() {
        repository.settingsRepository.setForegroundServiceEnabled(enabled)
    }
}
