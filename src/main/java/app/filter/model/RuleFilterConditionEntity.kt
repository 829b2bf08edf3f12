package app.filter.model

/**
 * Stored condition row tied to its rule by ruleId; most fields are nullable.
 */
data class RuleFilterConditionEntity(
    val id: String,
    val ruleId: String,
    val sortOrder: Int,
    val type: String,
    val matchType: String?,
    val textValue: String?,
    val contactLookupKey: String?,
    val contactDisplayName: String?,
    val subscriptionId: Int?,
    val startMinuteOfDay: Int?,
    val endMinuteOfDay: Int?,
    val negated: Boolean,
)
