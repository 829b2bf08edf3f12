/*
 * Saves a copy of draft with enabled set to active and updatedAtMillis set to the current time:
 * kind 0 treats it as a Destination upserted through destinationsRepository, any other kind as a
 * ForwardingRule saved through rulesRepository.
 */
package app.ui

import app.domain.Destination
import app.domain.ForwardingRule

internal class TimestampedSaveJob(
    private val viewModel: HomeViewModel,
    private val draft: Any,
    private val active: Boolean,
    private val kind: Int,
) {
    suspend fun invoke() {
        when (kind) {
            0 -> viewModel.destinationsRepository.upsert((draft as Destination).copy(enabled = active, updatedAtMillis = System.currentTimeMillis()))
            else -> viewModel.rulesRepository.saveForwardingRule((draft as ForwardingRule).copy(enabled = active, updatedAtMillis = System.currentTimeMillis()))
        }
    }
}
