package app.repository

import app.domain.AnyContact
import app.domain.Body
import app.domain.Contact
import app.domain.ForwardingRule
import app.domain.Sender
import app.domain.Sim
import app.domain.TemplateSelection
import app.domain.TimeWindow
import app.filter.model.ForwardingRuleDao
import app.filter.model.ForwardingRuleEntity
import app.filter.model.RuleFilterConditionEntity
import app.filter.model.RuleFilterConditionWrite
import app.filter.model.RuleFilterContactPhoneNumberEntity
import app.serialization.appJson
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ForwardingRuleRepository(
  private val dao: ForwardingRuleDao,
) {
  suspend fun getAllForwardingRules(): List<ForwardingRule> =
    dao.getAllRules().map { it.toForwardingRule() }

  /**
   * Converts the rule and its conditions into rows and hands them to the DAO in a single call.
   */
  suspend fun saveForwardingRule(rule: ForwardingRule) {
    val ruleId = rule.id
    val ruleEntity =
      ForwardingRuleEntity(
        id = rule.id,
        displayName = rule.displayName,
        enabled = rule.enabled,
        conditionMode = rule.conditionGroup.mode.name,
        destinationIdsJson = appJson.encodeToString(ListSerializer(String.serializer()), rule.destinationIds),
        templateSelectionJson = appJson.encodeToString(TemplateSelection.serializer(), rule.templateSelection),
        createdAtMillis = rule.createdAtMillis,
        updatedAtMillis = rule.updatedAtMillis,
      )

    // Condition ids derive from rule id and list position: rule "r1" gives "r1:0", "r1:1".
    // Reordering conditions therefore changes their ids.
    val conditionRows = rule.conditionGroup.conditions.mapIndexed { index, condition ->
      val conditionId = "$ruleId:$index"
      // Used as a value, so this when must cover every condition type; a new type needs a branch
      // and its own type string here.
      when (condition) {
        is Sender ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "sender",
                matchType = condition.matchType.name,
                value = condition.value,
                negated = condition.negated,
              ),
          )

        is Body ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "body",
                matchType = condition.matchType.name,
                value = condition.value,
                negated = condition.negated,
              ),
          )

        is Contact -> {
          // Numbers sharing a normalizedNumber keep only the first occurrence. Ids and positions
          // are assigned after deduplication, so they have no gaps; for example, the first kept
          // number gets "r1:2:phone:0".
          val byNormalized = condition.phoneNumbers
            .distinctBy { it.normalizedNumber }
            .mapIndexed { phoneIndex, number ->
              RuleFilterContactPhoneNumberEntity(
                id = "$conditionId:phone:$phoneIndex",
                conditionId = conditionId,
                position = phoneIndex,
                rawNumber = number.rawNumber,
                normalizedNumber = number.normalizedNumber,
              )
            }

          // Contact rows carry the lookup key and display name instead of match fields; the
          // numbers are written as separate child rows.
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "contact",
                contactLookupKey = condition.lookupKey,
                contactDisplayName = condition.displayName,
                negated = condition.negated,
              ),
            phoneNumbers = byNormalized,
          )
        }

        is AnyContact ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "any_contact",
                negated = condition.negated,
              ),
          )

        is Sim ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "sim",
                simSubscriptionId = condition.subscriptionId,
                negated = condition.negated,
              ),
          )

        is TimeWindow ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                position = index,
                type = "time_window",
                startMinute = condition.startMinute,
                endMinute = condition.endMinute,
                negated = condition.negated,
              ),
          )
      }
    }

    dao.saveRuleWithConditions(ruleEntity, conditionRows)
  }
}
