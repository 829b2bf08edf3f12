/*
 * A suspend call that passes the flag fixed at construction to the repository's setter, so
 * repeated calls write the same value.
 */
package app.ui

/**
 * Writes only foregroundServiceEnabled; every other setting is kept.
 */
internal class ForegroundServiceSaveJob(
    private val viewModel: HomeViewModel,
    private val enabled: Boolean,
) {
    suspend fun invoke() {
        viewModel.settingsRepository.setForegroundServiceEnabled(enabled)
    }
}
