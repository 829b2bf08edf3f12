package app.domain

import kotlinx.serialization.KSerializer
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
) {
    companion object {
        // Per-element serializers in descriptor order; null where the element is a primitive.
        internal val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, DeliveryStatus.serializer(), null, null, null)
    }
}
