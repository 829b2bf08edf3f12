package app.filter.model

/**
 * A forwarding_rules row with its conditions (rule_filter_conditions.ruleId = id), in no set order.
 */
data class ForwardingRuleWithFilterConditions(
    val rule: ForwardingRuleEntity,
    val conditions: List<RuleFilterConditionWithPhoneNumbers>,
)
