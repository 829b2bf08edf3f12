/*
 * Reads and writes ContactPhoneNumber as a two-string structure, with rawNumber at index 0 and
 * normalizedNumber at index 1. Decoding takes elements in whatever order the decoder reports them
 * and keeps the last value seen for each. It then throws one MissingFieldException naming every
 * element that never appeared. Encoding always writes both strings in index order.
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

object ContactPhoneNumberSerializer : KSerializer<ContactPhoneNumber> {
    /**
     * MissingFieldException reports this serial name when an element is absent.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.smsredirector.domain.ContactPhoneNumber") {
        element<String>("rawNumber")
        element<String>("normalizedNumber")
    }

    override fun deserialize(decoder: Decoder): ContactPhoneNumber {
        val composite = decoder.beginStructure(descriptor)
        var rawNumber: String? = null
        var normalizedNumber: String? = null
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> rawNumber = composite.decodeStringElement(descriptor, index)
                1 -> normalizedNumber = composite.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Both elements are required.
        val missingFields = listOfNotNull(
            "rawNumber".takeIf { rawNumber == null },
            "normalizedNumber".takeIf { normalizedNumber == null },
        )
        // If neither element arrives, both names are listed, so one exception covers every gap;
        // the !! below is reached only with both set.
        if (missingFields.isNotEmpty()) throw MissingFieldException(missingFields, descriptor.serialName)
        return ContactPhoneNumber(
            rawNumber = rawNumber!!,
            normalizedNumber = normalizedNumber!!,
        )
    }

    override fun serialize(encoder: Encoder, value: ContactPhoneNumber) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.rawNumber)
        composite.encodeStringElement(descriptor, 1, value.normalizedNumber)
        composite.endStructure(descriptor)
    }
}
