/*
 * Converts RuleFilterDraft to and from any kotlinx.serialization format by hand, field by field.
 * The descriptor lists nine optional elements in a fixed index order, and childSerializers,
 * deserialize and serialize all rely on that same order, taking the serializers for type,
 * matchType and contactPhoneNumbers from RuleFilterDraft.CHILD_SERIALIZERS. Decoding gathers
 * whichever elements arrive, in any order, plus a bitmask of which ones did; encoding skips
 * elements equal to their default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import app.domain.ContactPhoneNumber
import app.domain.MatchType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.util.UUID

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object RuleFilterDraftSerializer : GeneratedSerializer<RuleFilterDraft> {
    /**
     * The serial name is what formats that record a type name will write, and it differs from this
     * file's package; the true passed to addElement marks each of the nine elements optional, so
     * input may leave out any of them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.example.smsredirector.ui.RuleFilterDraft", this, 9).apply {
            addElement("id", true)
            addElement("type", true)
            addElement("matchType", true)
            addElement("textValue", true)
            addElement("contactLookupKey", true)
            addElement("contactDisplayName", true)
            addElement("contactPhoneNumbers", true)
            addElement("subscriptionId", true)
            addElement("negated", true)
        }

    /**
     * Entries must follow the descriptor's index order; the built-in ones are strings, a nullable
     * string pair, a nullable Int and a Boolean, while indices 1, 2 and 6 reuse RuleFilterDraft's
     * own table.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = RuleFilterDraft.CHILD_SERIALIZERS
        return arrayOf(
            String.serializer(),
            serializers[1],
            serializers[2],
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            serializers[6],
            Int.serializer().nullable,
            Boolean.serializer(),
        )
    }

    /**
     * Reads elements in whatever order the decoder returns them until it reports -1, which ends
     * the loop; an index outside 0..8 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): RuleFilterDraft {
        val descriptor = descriptor
        var bufferValue = decoder.beginStructure(descriptor)
        val serializers = RuleFilterDraft.CHILD_SERIALIZERS
        var complete = true
        // Bit n is set when element n was read; for input holding only id and negated the mask
        // ends as 1 or 256 = 257. Elements never seen keep the local starting values above.
        var bitMask = 0
        var id: String? = null
        var type: SourceType? = null
        var matchType: MatchType? = null
        var textValue: String? = null
        var contactLookupKey: String? = null
        var contactDisplayName: String? = null
        var contactPhoneNumbers: List<ContactPhoneNumber>? = null
        var subscriptionId: Int? = null
        var negated = false
        while (complete) {
            when (val element = bufferValue.decodeElementIndex(descriptor)) {
                -1 -> complete = false
                0 -> {
                    id = bufferValue.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    // The current value is passed as the previous one so a format can merge into
                    // it; the cast narrows the untyped serializer result.
                    type = bufferValue.decodeSerializableElement(descriptor, 1, serializers[1], type) as SourceType
                    bitMask = bitMask or 2
                }
                2 -> {
                    matchType = bufferValue.decodeSerializableElement(descriptor, 2, serializers[2], matchType) as MatchType
                    bitMask = bitMask or 4
                }
                3 -> {
                    textValue = bufferValue.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    contactLookupKey = bufferValue.decodeNullableSerializableElement(descriptor, 4, String.serializer(), contactLookupKey)
                    bitMask = bitMask or 16
                }
                5 -> {
                    contactDisplayName = bufferValue.decodeNullableSerializableElement(descriptor, 5, String.serializer(), contactDisplayName)
                    bitMask = bitMask or 32
                }
                6 -> {
                    contactPhoneNumbers = bufferValue.decodeSerializableElement(descriptor, 6, serializers[6], contactPhoneNumbers) as List<ContactPhoneNumber>
                    bitMask = bitMask or 64
                }
                7 -> {
                    subscriptionId = bufferValue.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), subscriptionId)
                    bitMask = bitMask or 128
                }
                8 -> {
                    negated = bufferValue.decodeBooleanElement(descriptor, 8)
                    bitMask = bitMask or 256
                }
                else -> throw UnknownFieldException(element)
            }
        }
        bufferValue.endStructure(descriptor)
        return RuleFilterDraft(bitMask, id, type, matchType, textValue, contactLookupKey, contactDisplayName, contactPhoneNumbers, subscriptionId, negated)
    }

    /**
     * Writes each element only when the format demands defaults or the value differs from the
     * default tested here: SENDER, CONTAINS, an empty string, null, null, an empty list, null and
     * false. With defaults off, a draft whose negated is false omits element 8, and reading it
     * back leaves bit 256 clear.
     */
    override fun serialize(encoder: Encoder, value: RuleFilterDraft) {
        val descriptor = descriptor
        var bufferValue = encoder.beginStructure(descriptor)
        val serializers = RuleFilterDraft.CHILD_SERIALIZERS
        // Default values are written only when the format asks for them.
        if (bufferValue.shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) {
            bufferValue.encodeStringElement(descriptor, 0, value.id)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 1) || value.type != SourceType.SENDER) {
            bufferValue.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<Any?>, value.type)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 2) || value.matchType != MatchType.CONTAINS) {
            bufferValue.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<Any?>, value.matchType)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 3) || value.textValue != "") {
            bufferValue.encodeStringElement(descriptor, 3, value.textValue)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 4) || value.contactLookupKey != null) {
            bufferValue.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.contactLookupKey)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 5) || value.contactDisplayName != null) {
            bufferValue.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.contactDisplayName)
        }
        // List equality is by content, so any empty list counts as the default whatever its
        // element type.
        if (bufferValue.shouldEncodeElementDefault(descriptor, 6) || value.contactPhoneNumbers != emptyList<Any>()) {
            bufferValue.encodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<Any?>, value.contactPhoneNumbers)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 7) || value.subscriptionId != null) {
            bufferValue.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.subscriptionId)
        }
        if (bufferValue.shouldEncodeElementDefault(descriptor, 8) || value.negated) {
            bufferValue.encodeBooleanElement(descriptor, 8, value.negated)
        }
        bufferValue.endStructure(descriptor)
    }

    /**
     * RuleFilterDraft takes no type parameters, so there are none to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
