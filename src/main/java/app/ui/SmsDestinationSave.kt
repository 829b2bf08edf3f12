/*
 * Builds an SMS destination from the form values and upserts it through the repository. An edited
 * destination keeps its creation time, and the update time is stamped from the current clock.
 */
package app.ui

import app.domain.Destination
import app.domain.Sms

internal suspend fun HomeViewModel.saveSmsDestination(
    editingId: String?,
    destinationId: String,
    label: String,
    enabled: Boolean,
    phoneNumber: String,
    subscriptionId: Int?,
) {
    // Creation time comes from the destination in the current UI state; an id that is not found is
    // treated as new.
    val existing = editingId?.let { id -> uiState.value.destinations.firstOrNull { it.id == id } }
    // For a new destination the same now fills both timestamps, so createdAt equals updatedAt.
    val now = System.currentTimeMillis()
    // A blank label falls back to "SMS" plus the number.
    val name = if (label.isBlank()) "SMS $phoneNumber" else label
    // The record always takes destinationId as its id. editingId only decides which creation time
    // is kept.
    val destination = Destination(
        destinationId,
        name,
        enabled,
        Sms(phoneNumber, subscriptionId),
        existing?.createdAtMillis ?: now,
        now,
    )
    destinationsRepository.upsert(destination)
}
