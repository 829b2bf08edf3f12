package app.ui

import app.domain.ConditionGroup
import app.domain.ForwardingRule
import app.domain.TemplateSelection
import app.util.generateId

internal suspend fun MainViewModel.saveRule(
    ruleId: String?,
    name: String,
    enabled: Boolean,
    filter: ConditionGroup,
    targets: List<String>,
    template: TemplateSelection,
    existing: ForwardingRule?,
) {
    val now = System.currentTimeMillis()
    // New rules get a generated id, a blank name gets a default, and the creation time is kept
    // from the existing rule.
    val rule = ForwardingRule(
        ruleId ?: generateId(),
        if (name.isBlank()) "Forward matching SMS" else name,
        enabled,
        filter,
        targets,
        template,
        existing?.createdAtMillis ?: now,
        now,
    )
    ruleRepository.saveForwardingRule(rule)
}
