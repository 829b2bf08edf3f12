/*
 * Builds a ForwardingRule from the editor's values and stores it through the view model's
 * rulesRepository. ForwardRuleCreateJob holds those values. When it is invoked as a suspend
 * function of a CoroutineScope, it passes them to the saveRule extension and does not use the
 * scope.
 */
package app.ui

import app.domain.ConditionGroup
import app.domain.ForwardingRule
import app.domain.TemplateSelection
import app.util.StringUtils
import kotlinx.coroutines.CoroutineScope

/** The coroutine that HomeViewModel.saveRule launches once the rule passed the plan's limits. */
internal class ForwardRuleCreateJob(
    private val viewModel: HomeViewModel,
    private val ruleId: String?,
    private val name: String,
    private val enabled: Boolean,
    private val filter: ConditionGroup,
    private val targets: List<String>,
    private val template: TemplateSelection,
    private val existing: ForwardingRule?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.saveRule(ruleId, name, enabled, filter, targets, template, existing)
}

internal suspend fun HomeViewModel.saveRule(
    ruleId: String?,
    name: String,
    enabled: Boolean,
    filter: ConditionGroup,
    targets: List<String>,
    template: TemplateSelection,
    existing: ForwardingRule?,
) {
    val now = System.currentTimeMillis()
    // A null ruleId gets a fresh id, and a blank name falls back to a fixed label. An existing
    // rule keeps its creation time, while the update time is set to now.
    val rule = ForwardingRule(
        ruleId ?: StringUtils.newId(),
        if (name.isBlank()) "Forward matching SMS" else name,
        enabled,
        filter,
        targets,
        template,
        existing?.createdAtMillis ?: now,
        now,
    )
    rulesRepository.saveForwardingRule(rule)
}
