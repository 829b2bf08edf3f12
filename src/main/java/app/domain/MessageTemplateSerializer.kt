/*
 * Converts MessageTemplate to and from a six-element structure whose last three elements,
 * isDefault and the two timestamps, are optional. Decoding starts those three at false and 0L,
 * overwrites them with whatever elements arrive in any order, and builds the template after
 * endStructure. Encoding mirrors this: each optional element is written only when it differs from
 * that starting value or the format encodes defaults.
 */
package app.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MessageTemplateSerializer : KSerializer<MessageTemplate> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.smsredirector.domain.MessageTemplate") {
        element<String>("id")
        element<String>("name")
        element<String>("body")
        element<Boolean>("isDefault", isOptional = true)
        element<Long>("createdAtMillis", isOptional = true)
        element<Long>("updatedAtMillis", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): MessageTemplate {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var body: String? = null
        var isDefault = false
        // With 0L as the start, an omitted createdAtMillis or updatedAtMillis decodes as 0, which
        // matches the value serialize drops.
        var createdAtMillis: Long = 0L
        var updatedAtMillis: Long = 0L
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = composite.decodeStringElement(descriptor, index)
                1 -> name = composite.decodeStringElement(descriptor, index)
                2 -> body = composite.decodeStringElement(descriptor, index)
                3 -> isDefault = composite.decodeBooleanElement(descriptor, index)
                4 -> createdAtMillis = composite.decodeLongElement(descriptor, index)
                5 -> updatedAtMillis = composite.decodeLongElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The required id, name and body are asserted with !!, so input lacking one fails with
        // NullPointerException rather than an error that names the field.
        return MessageTemplate(
            id = id!!,
            name = name!!,
            body = body!!,
            isDefault = isDefault,
            createdAtMillis = createdAtMillis,
            updatedAtMillis = updatedAtMillis,
        )
    }

    override fun serialize(encoder: Encoder, value: MessageTemplate) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeStringElement(descriptor, 2, value.body)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.isDefault) composite.encodeBooleanElement(descriptor, 3, value.isDefault)
        // A template with createdAtMillis 1000 and updatedAtMillis 0 writes createdAtMillis and
        // skips updatedAtMillis under default settings.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.createdAtMillis != 0L) composite.encodeLongElement(descriptor, 4, value.createdAtMillis)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.updatedAtMillis != 0L) composite.encodeLongElement(descriptor, 5, value.updatedAtMillis)
        composite.endStructure(descriptor)
    }
}
