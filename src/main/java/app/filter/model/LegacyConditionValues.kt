package app.filter.model

/**
 * Condition fields without id, rule or order; only type and negated are required.
 */
data class LegacyConditionValues(
    val type: String,
    val matchType: String? = null,
    val textValue: String? = null,
    val contactLookupKey: String? = null,
    val contactDisplayName: String? = null,
    val subscriptionId: Int? = null,
    val startMinuteOfDay: Int? = null,
    val endMinuteOfDay: Int? = null,
    val negated: Boolean,
)
