/*
 * Pairs a filter condition with its contact phone number rows.
 */
package app.filter.model

data class RuleFilterConditionWithPhoneNumbers(
    val condition: RuleFilterConditionEntity,
    val contactPhoneNumbers: List<RuleFilterContactPhoneNumberEntity>,
)
