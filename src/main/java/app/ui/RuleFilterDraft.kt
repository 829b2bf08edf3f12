/*
 * Holds one editable filter: the source type, the match type, the text or contact it compares
 * against, an optional subscription id and a negation flag. The public constructor supplies
 * defaults for direct use. Decoding goes through RuleFilterDraftSerializer, which uses the
 * internal bitmask constructor together with CHILD_SERIALIZERS, indexed in the same element order.
 */
package app.ui

import app.domain.MatchType
import app.domain.ContactPhoneNumber
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import java.util.UUID

/**
 * A new random UUID is drawn for each draft created without an id, including a decoded one whose
 * id element is absent, so such drafts get distinct ids.
 */
@Serializable(with = RuleFilterDraftSerializer::class)
data class RuleFilterDraft(
    val id: String = UUID.randomUUID()
        .toString(),
    val type: SourceType = SourceType.SENDER,
    val matchType: MatchType = MatchType.CONTAINS,
    val textValue: String = "",
    val contactLookupKey: String? = null,
    val contactDisplayName: String? = null,
    val contactPhoneNumbers: List<ContactPhoneNumber> = emptyList(),
    val subscriptionId: Int? = null,
    val negated: Boolean = false,
) {
    /**
     * The decoder's constructor: bit i of seen is set when element i was read; the other fields
     * take their defaults.
     */
    internal constructor(
        seen: Int,
        id: String?,
        type: SourceType?,
        matchType: MatchType?,
        textValue: String?,
        contactLookupKey: String?,
        contactDisplayName: String?,
        contactPhoneNumbers: List<ContactPhoneNumber>?,
        subscriptionId: Int?,
        negated: Boolean,
    ) : this(
        if (seen and 1 != 0) id!! else UUID.randomUUID().toString(),
        if (seen and 2 != 0) type!! else SourceType.SENDER,
        if (seen and 4 != 0) matchType!! else MatchType.CONTAINS,
        if (seen and 8 != 0) textValue!! else "",
        contactLookupKey,
        contactDisplayName,
        if (seen and 64 != 0) contactPhoneNumbers!! else emptyList(),
        subscriptionId,
        negated,
    )

    /**
     * Element order is id, type, matchType, textValue, lookup key, display name, phone numbers,
     * subscription id, negated. The constructor's bits follow that order, so seen = 9 (bits 0 and
     * 3) keeps id and textValue and defaults type, matchType and the list. Bits 4, 5, 7 and 8 are
     * never checked.
     */
    companion object {
        /** Per-element serializers, indexed like RuleFilterDraftSerializer's descriptor. */
        internal val CHILD_SERIALIZERS: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            SourceType.serializer(),
            MatchType.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            ListSerializer(ContactPhoneNumber.serializer()),
            Int.serializer().nullable,
            Boolean.serializer(),
        )
    }
}
