package app.ui

import app.domain.MatchType
import app.domain.PhoneEntry
import app.filter.model.SourceType
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * A draft built without an id gets a fresh random UUID string, so separately created drafts get
 * distinct ids.
 */
@Serializable
internal data class RuleFilterDraft(
    val id: String = UUID.randomUUID()
        .toString(),
    val type: SourceType = SourceType.SENDER,
    val matchType: MatchType = MatchType.CONTAINS,
    val textValue: String = "",
    val contactLookupKey: String? = null,
    val contactDisplayName: String? = null,
    val contactPhoneNumbers: List<PhoneEntry> = emptyList(),
    val subscriptionId: Int? = null,
    val negated: Boolean = false,
)
