/*
 * One filter condition row, linked to a rule by ruleId and ordered by sortOrder; all fields but
 * id, ruleId, sortOrder, type and negated default to null.
 */
package app.filter.model

data class RuleFilterConditionEntity(
    val id: String,
    val ruleId: String,
    val sortOrder: Int,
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
