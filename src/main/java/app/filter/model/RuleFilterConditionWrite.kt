/*
 * Bundles a condition to write with its phone numbers, which default to empty.
 */
package app.filter.model

data class RuleFilterConditionWrite(
    val condition: RuleFilterConditionEntity,
    val contactPhoneNumbers: List<RuleFilterContactPhoneNumberEntity> = emptyList(),
)
