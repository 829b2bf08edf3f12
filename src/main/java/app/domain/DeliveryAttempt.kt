package app.domain

import kotlinx.serialization.Serializable

/**
 * Only providerMessage may be omitted when decoding; both timestamps are required.
 */
@Serializable
data class DeliveryAttempt(
    val id: String,
    val smsId: String,
    val ruleId: String,
    val destinationId: String,
    val status: DeliveryStatus,
    val providerMessage: String? = null,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
