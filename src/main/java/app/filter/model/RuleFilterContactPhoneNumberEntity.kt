/*
 * One contact phone number row, tied to a condition by filterConditionId, keeping raw and
 * normalized forms.
 */
package app.filter.model

data class RuleFilterContactPhoneNumberEntity(
    val id: String,
    val filterConditionId: String,
    val sortOrder: Int,
    val phoneNumber: String,
    val normalizedPhoneNumber: String,
)
