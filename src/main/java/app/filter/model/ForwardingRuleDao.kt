package app.filter.model

import androidx.room.Dao
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/** Forwarding rules with their filter conditions and contact numbers; [RuleDao] implements it. */
@Dao
interface ForwardingRuleDao {
    /** Oldest first, each with its conditions. */
    fun observeRules(): Flow<List<ForwardingRuleWithFilterConditions>>

    suspend fun getAllRules(): List<ForwardingRuleWithFilterConditions>

    /** Inserts or replaces the row with the same id. */
    suspend fun insertRule(rule: ForwardingRuleEntity)

    suspend fun insertConditions(conditions: List<RuleFilterConditionEntity>)

    suspend fun insertPhoneNumbers(phoneNumbers: List<RuleFilterContactPhoneNumberEntity>)

    /** Its conditions and their numbers go with it (foreign keys, ON DELETE CASCADE). */
    suspend fun deleteRule(ruleId: String)

    suspend fun deleteConditionsForRule(ruleId: String)

    suspend fun deletePhoneNumbersForRule(ruleId: String)

    /** Writes the rule and replaces all of its conditions and numbers, in one transaction. */
    @Transaction
    suspend fun saveRuleWithConditions(rule: ForwardingRuleEntity, conditions: List<RuleFilterConditionWrite>) {
        insertRule(rule)
        deletePhoneNumbersForRule(rule.id)
        deleteConditionsForRule(rule.id)
        insertConditions(conditions.map { it.condition })
        insertPhoneNumbers(conditions.flatMap { it.contactPhoneNumbers })
    }
}
