/*
 * Converts DeliveryAttempt to and from an eight-element structure: four id strings, a status, an
 * optional nullable providerMessage and two millisecond timestamps. The status element is coded
 * with the serializer at slot 4 of DeliveryAttempt.childSerializers, so that slot and the
 * descriptor order must agree. Decoding gathers elements in any order into locals and builds the
 * object after endStructure. Encoding writes the elements in index order and drops providerMessage
 * when it is null.
 */
package app.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeliveryAttemptSerializer : KSerializer<DeliveryAttempt> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.smsredirector.domain.DeliveryAttempt") {
        element<String>("id")
        element<String>("smsId")
        element<String>("ruleId")
        element<String>("destinationId")
        element<DeliveryStatus>("status")
        // Marked optional so that a missing providerMessage decodes to null; the String? type lets
        // an explicit null through as well.
        element<String?>("providerMessage", isOptional = true)
        element<Long>("createdAtMillis")
        element<Long>("updatedAtMillis")
    }

    override fun deserialize(decoder: Decoder): DeliveryAttempt {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var smsId: String? = null
        var ruleId: String? = null
        var destinationId: String? = null
        var status: DeliveryStatus? = null
        var providerMessage: String? = null
        // Timestamps start at 0L, so input without createdAtMillis or updatedAtMillis still
        // decodes, with that timestamp set to 0.
        var createdAtMillis: Long = 0L
        var updatedAtMillis: Long = 0L
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = composite.decodeStringElement(descriptor, index)
                1 -> smsId = composite.decodeStringElement(descriptor, index)
                2 -> ruleId = composite.decodeStringElement(descriptor, index)
                3 -> destinationId = composite.decodeStringElement(descriptor, index)
                // The cast assumes that childSerializers slot 4 decodes a DeliveryStatus.
                4 -> status = composite.decodeSerializableElement(descriptor, index, DeliveryAttempt.childSerializers[index]!!, status) as DeliveryStatus
                5 -> providerMessage = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), providerMessage)
                6 -> createdAtMillis = composite.decodeLongElement(descriptor, index)
                7 -> updatedAtMillis = composite.decodeLongElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // No missing-field check precedes this; an absent id, smsId, ruleId, destinationId or
        // status makes its !! throw NullPointerException.
        return DeliveryAttempt(
            id = id!!,
            smsId = smsId!!,
            ruleId = ruleId!!,
            destinationId = destinationId!!,
            status = status!!,
            providerMessage = providerMessage,
            createdAtMillis = createdAtMillis,
            updatedAtMillis = updatedAtMillis,
        )
    }

    override fun serialize(encoder: Encoder, value: DeliveryAttempt) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.smsId)
        composite.encodeStringElement(descriptor, 2, value.ruleId)
        composite.encodeStringElement(descriptor, 3, value.destinationId)
        @Suppress("UNCHECKED_CAST")
        composite.encodeSerializableElement(descriptor, 4, DeliveryAttempt.childSerializers[4] as KSerializer<DeliveryStatus>, value.status)
        // A null providerMessage is left out unless the format encodes defaults, while both
        // timestamps below are written every time.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.providerMessage != null) composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.providerMessage)
        composite.encodeLongElement(descriptor, 6, value.createdAtMillis)
        composite.encodeLongElement(descriptor, 7, value.updatedAtMillis)
        composite.endStructure(descriptor)
    }
}
