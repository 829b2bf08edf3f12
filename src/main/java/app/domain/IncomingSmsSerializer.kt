/*
 * Maps IncomingSms onto a seven-element structure. The elements id, senderRaw, body and
 * receivedAtMillis are required, while subscriptionId, contactLookupKey and contactDisplayName are
 * optional and nullable. Decoding reads elements in any order into nullable locals, then lists
 * every required one still null and throws a single MissingFieldException for them. Encoding
 * writes the four required elements every time. Each optional one is written only when it is
 * non-null or the format asks for defaults, so a round trip restores null for any omitted field.
 */
package app.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IncomingSmsSerializer : KSerializer<IncomingSms> {
    /**
     * The order here fixes the index numbers used by the when-branches in deserialize and by the
     * encode calls; reordering elements means updating both.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.smsredirector.domain.IncomingSms") {
        element<String>("id")
        element<String>("senderRaw")
        element<String>("body")
        element<Long>("receivedAtMillis")
        element<Int?>("subscriptionId", isOptional = true)
        element<String?>("contactLookupKey", isOptional = true)
        element<String?>("contactDisplayName", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): IncomingSms {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var senderRaw: String? = null
        var body: String? = null
        // This is nullable even though the field is a Long, so a missing receivedAtMillis can be
        // told apart from a real 0 and reported.
        var receivedAtMillis: Long? = null
        var subscriptionId: Int? = null
        var contactLookupKey: String? = null
        var contactDisplayName: String? = null
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = composite.decodeStringElement(descriptor, index)
                1 -> senderRaw = composite.decodeStringElement(descriptor, index)
                2 -> body = composite.decodeStringElement(descriptor, index)
                3 -> receivedAtMillis = composite.decodeLongElement(descriptor, index)
                // The nullable decode accepts an explicit null as well as a number; if the element
                // is absent, the local stays null.
                4 -> subscriptionId = composite.decodeNullableSerializableElement(descriptor, index, Int.serializer(), subscriptionId)
                5 -> contactLookupKey = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), contactLookupKey)
                6 -> contactDisplayName = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), contactDisplayName)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // All non-optional elements must have been present.
        val missingFields = listOfNotNull(
            "id".takeIf { id == null },
            "senderRaw".takeIf { senderRaw == null },
            "body".takeIf { body == null },
            "receivedAtMillis".takeIf { receivedAtMillis == null },
        )
        if (missingFields.isNotEmpty()) throw MissingFieldException(missingFields, descriptor.serialName)
        return IncomingSms(
            id = id!!,
            senderRaw = senderRaw!!,
            body = body!!,
            receivedAtMillis = receivedAtMillis!!,
            subscriptionId = subscriptionId,
            contactLookupKey = contactLookupKey,
            contactDisplayName = contactDisplayName,
        )
    }

    override fun serialize(encoder: Encoder, value: IncomingSms) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.senderRaw)
        composite.encodeStringElement(descriptor, 2, value.body)
        composite.encodeLongElement(descriptor, 3, value.receivedAtMillis)
        // These three guards share one rule: under default settings a null is skipped, and a set
        // value such as subscriptionId 2 is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.subscriptionId != null) composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.subscriptionId)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.contactLookupKey != null) composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.contactLookupKey)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.contactDisplayName != null) composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.contactDisplayName)
        composite.endStructure(descriptor)
    }
}
