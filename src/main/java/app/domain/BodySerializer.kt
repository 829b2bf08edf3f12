/*
 * Encodes and decodes Body as a three-element structure named "body", with matchType, value and
 * negated at indices 0, 1 and 2. Those indices must stay aligned with Body.memberSerializers,
 * since both directions look up the matchType serializer there by index. Decoding accepts elements
 * in any order, then rejects input that lacks matchType or value; negated may be absent and then
 * reads as false.
 */
package app.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BodySerializer : KSerializer<Body> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("body") {
        element<MatchType>("matchType")
        element<String>("value")
        element<Boolean>("negated", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): Body {
        val composite = decoder.beginStructure(descriptor)
        var matchType: MatchType? = null
        var value: String? = null
        var negated = false
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // Slot 0 is the only non-null entry in memberSerializers, so the !! succeeds for
                // this index.
                0 -> matchType = composite.decodeSerializableElement(descriptor, index, Body.memberSerializers[index]!!, matchType) as MatchType
                1 -> value = composite.decodeStringElement(descriptor, index)
                2 -> negated = composite.decodeBooleanElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // matchType and value are required.
        val missingFields = listOfNotNull(
            "matchType".takeIf { matchType == null },
            "value".takeIf { value == null },
        )
        // For input carrying only value, missingFields is ["matchType"], and the exception reports
        // it under the serial name body.
        if (missingFields.isNotEmpty()) throw MissingFieldException(missingFields, descriptor.serialName)
        return Body(
            matchType = matchType!!,
            value = value!!,
            negated = negated,
        )
    }

    override fun serialize(encoder: Encoder, value: Body) {
        val composite = encoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        composite.encodeSerializableElement(descriptor, 0, Body.memberSerializers[0] as KSerializer<MatchType>, value.matchType)
        composite.encodeStringElement(descriptor, 1, value.value)
        // A false negated is skipped unless the format asks for defaults; decoding then restores
        // false from the local's starting value.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.negated) composite.encodeBooleanElement(descriptor, 2, value.negated)
        composite.endStructure(descriptor)
    }
}
