/*
 * Persists a forwarding rule as one rule row plus one condition row per condition, and each
 * contact condition carries its own phone-number rows. The DAO then returns the rule joined with
 * these rows, and the code rebuilds the domain rule from that. On save, the ConditionGroup mode is
 * stored by enum name and the destination ids and template selection as JSON. Each condition is
 * tagged with a type string and fills only its own columns. On read, toForwardingRule and
 * toCondition reverse this using the same tags and serializers, so a tag or column changed on one
 * side must change on the other.
 */
package app.repository

import app.domain.AnyContact
import app.domain.Body
import app.domain.Condition
import app.domain.ConditionGroup
import app.domain.ConditionMode
import app.domain.Contact
import app.domain.ContactPhoneNumber
import app.domain.ForwardingRule
import app.domain.MatchType
import app.domain.Sender
import app.domain.Sim
import app.domain.TemplateSelection
import app.domain.TimeWindow
import app.filter.model.ForwardingRuleDao
import app.filter.model.ForwardingRuleEntity
import app.filter.model.ForwardingRuleWithFilterConditions
import app.filter.model.RuleFilterConditionEntity
import app.filter.model.RuleFilterConditionWithPhoneNumbers
import app.filter.model.RuleFilterConditionWrite
import app.filter.model.RuleFilterContactPhoneNumberEntity
import app.serialization.AppJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ForwardingRuleRepository(
  private val dao: ForwardingRuleDao,
) {
  fun observeRules(): Flow<List<ForwardingRule>> =
    dao.observeRules().map { rows -> rows.map { it.toForwardingRule() } }

  suspend fun getAllForwardingRules(): List<ForwardingRule> =
    dao.getAllRules().map { it.toForwardingRule() }

  suspend fun saveForwardingRule(rule: ForwardingRule) {
    val ruleId = rule.id
    val ruleEntity =
      ForwardingRuleEntity(
        id = rule.id,
        name = rule.name,
        enabled = rule.enabled,
        conditionMode = rule.conditionGroup.mode.name,
        destinationIdsJson = AppJson.json.encodeToString(ListSerializer(String.serializer()), rule.destinationIds),
        templateJson = AppJson.json.encodeToString(TemplateSelection.serializer(), rule.templateSelection),
        createdAtMillis = rule.createdAtMillis,
        updatedAtMillis = rule.updatedAtMillis,
      )

    // Condition ids come from the rule id and the list position, so rule "r1" with three
    // conditions gets "r1:0", "r1:1" and "r1:2" with sortOrder 0, 1 and 2. The same rule saved
    // again produces the same ids.
    val conditionRows = rule.conditionGroup.conditions.mapIndexed { index, condition ->
      val conditionId = "$ruleId:$index"
      // Each branch writes the type tag that toCondition matches on and sets only that type's
      // columns; the other columns take the entity constructor's defaults.
      when (condition) {
        is Sender ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                sortOrder = index,
                type = "sender",
                matchType = condition.matchType.name,
                textValue = condition.value,
                negated = condition.negated,
              ),
          )

        is Body ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                sortOrder = index,
                type = "body",
                matchType = condition.matchType.name,
                textValue = condition.value,
                negated = condition.negated,
              ),
          )

        is Contact -> {
          // Numbers are deduplicated on normalizedNumber, keeping the first occurrence, and are
          // indexed after that, so ids and sortOrder have no gaps. For example, normalized forms
          // A, B, A become ":phone:0" for A and ":phone:1" for B, and the raw form of the second A
          // is not stored.
          val byNormalized = condition.phoneNumbers
            .distinctBy { it.normalizedNumber }
            .mapIndexed { phoneIndex, number ->
              RuleFilterContactPhoneNumberEntity(
                id = "$conditionId:phone:$phoneIndex",
                filterConditionId = conditionId,
                sortOrder = phoneIndex,
                phoneNumber = number.rawNumber,
                normalizedPhoneNumber = number.normalizedNumber,
              )
            }

          // Only this branch passes contactPhoneNumbers; the other branches leave it to the
          // write's default.
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                sortOrder = index,
                type = "contact",
                contactLookupKey = condition.lookupKey,
                contactDisplayName = condition.displayName,
                negated = condition.negated,
              ),
            contactPhoneNumbers = byNormalized,
          )
        }

        is AnyContact ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                sortOrder = index,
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
                sortOrder = index,
                type = "sim",
                subscriptionId = condition.subscriptionId,
                negated = condition.negated,
              ),
          )

        is TimeWindow ->
          RuleFilterConditionWrite(
            condition =
              RuleFilterConditionEntity(
                id = conditionId,
                ruleId = ruleId,
                sortOrder = index,
                type = "time_window",
                startMinuteOfDay = condition.startMinute,
                endMinuteOfDay = condition.endMinute,
                negated = condition.negated,
              ),
          )
      }
    }

    // The rule entity and every condition write, with its phone rows, go to the DAO in this single
    // call.
    dao.saveRuleWithConditions(ruleEntity, conditionRows)
  }

  /** Its conditions and their contact numbers are deleted with it. */
  suspend fun deleteForwardingRule(ruleId: String) {
    dao.deleteRule(ruleId)
  }
}

/**
 * ConditionMode.valueOf throws IllegalArgumentException if the stored conditionMode is not an
 * exact enum name. The destination ids and template JSON are decoded with the same serializers
 * that saveForwardingRule encodes with.
 */
private fun ForwardingRuleWithFilterConditions.toForwardingRule(): ForwardingRule =
  ForwardingRule(
    id = rule.id,
    name = rule.name,
    enabled = rule.enabled,
    conditionGroup =
      ConditionGroup(
        mode = ConditionMode.valueOf(rule.conditionMode),
        // The relation query has no order; the saved list order is sortOrder.
        conditions = conditions.sortedBy { it.condition.sortOrder }.map { it.toCondition() },
      ),
    destinationIds = AppJson.json.decodeFromString(ListSerializer(String.serializer()), rule.destinationIdsJson),
    templateSelection = AppJson.json.decodeFromString(TemplateSelection.serializer(), rule.templateJson),
    createdAtMillis = rule.createdAtMillis,
    updatedAtMillis = rule.updatedAtMillis,
  )

/**
 * The fields forced with !! are the ones the matching save branch fills. A row whose tag and
 * columns disagree throws NullPointerException, and an unknown tag throws IllegalStateException
 * through error. Contact numbers are sorted by sortOrder to restore the deduplicated order from
 * the save.
 */
private fun RuleFilterConditionWithPhoneNumbers.toCondition(): Condition =
  when (condition.type) {
    "sender" -> Sender(MatchType.valueOf(condition.matchType!!), condition.textValue!!, condition.negated)
    "body" -> Body(MatchType.valueOf(condition.matchType!!), condition.textValue!!, condition.negated)
    "contact" ->
      Contact(
        lookupKey = condition.contactLookupKey,
        displayName = condition.contactDisplayName,
        phoneNumbers = contactPhoneNumbers.sortedBy { it.sortOrder }.map { ContactPhoneNumber(it.phoneNumber, it.normalizedPhoneNumber) },
        negated = condition.negated,
      )
    "any_contact" -> AnyContact(condition.negated)
    "sim" -> Sim(condition.subscriptionId!!, condition.negated)
    "time_window" -> TimeWindow(condition.startMinuteOfDay!!, condition.endMinuteOfDay!!, condition.negated)
    else -> error("Unknown condition type ${condition.type}")
  }
