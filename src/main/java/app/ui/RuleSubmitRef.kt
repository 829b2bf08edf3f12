package app.ui

import androidx.lifecycle.viewModelScope
import app.domain.Body
import app.domain.ChatTarget
import app.domain.ConditionGroup
import app.domain.MatchType
import app.domain.Sender
import app.domain.TemplateSelection
import app.ui.ForwardRuleCreateJob
import kotlinx.coroutines.launch

internal class RuleSubmitRef(
    private val receiver: HomeViewModel,
    val kind: Int,
): (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(
        name: Any?,
        template: Any?,
        enabled: Any?,
        destinationIds: Any?,
        conditions: Any?,
        templateSelection: Any?,
    ): Unit = when (kind) {
        // Kinds 0 and 1 reuse the six slots for a Telegram destination: name is the id, enabled
        // the chat target, destinationIds the bot token.
        0, 1 -> receiver.saveTelegramDestination(
            id = name as String?,
            name = template as String,
            chatId = enabled as ChatTarget,
            botToken = destinationIds as String,
            parseMode = conditions as String,
            isDefault = templateSelection as Boolean,
        )

        else -> {
            // Distinct destination ids, first occurrence order kept
            val destIds = LinkedHashSet(destinationIds as List<String>).toList()
            // No destinations means nothing is saved. Each failed check below also returns
            // silently, without reporting an error.
            if (destIds.isNotEmpty()) {
                // All limits are checked against this single state snapshot.
                receiver.uiState.value.let { state ->
                    val existing = if (name != null) {
                        state.rules.firstOrNull { rule ->
                            rule.id == name
                        }
                    } else {
                        null
                    }
                    // Editing an existing rule skips the rule-count limit. Only new rules must fit
                    // under maxRules.
                    if (existing != null || state.rules.size < state.entitlement.maxRules) {
                        // The rule itself is left out of the enabled count, so re-saving an
                        // already enabled rule is not blocked. Example: maxEnabledRules 3 with
                        // three enabled including this one gives a count of 2, which passes.
                        if (!(enabled as Boolean) || state.rules.count { rule ->
                                rule.enabled && rule.id != name
                            } < state.entitlement.maxEnabledRules) {
                            // Counted after removing duplicates, so a repeated id uses the
                            // allowance only once.
                            if (destIds.size <= state.entitlement.maxDestinationsPerRule) {
                                val conditionsList = (conditions as ConditionGroup).conditions
                                var i = 0
                                // Regex conditions need the entitlement; other condition kinds are rejected without it
                                while (
                                    i < conditionsList.size && conditionsList[i].let { condition ->
                                        state.entitlement.regexAllowed ||
                                            when (condition) {
                                                is Sender -> condition.matchType != MatchType.REGEX
                                                is Body -> condition.matchType != MatchType.REGEX
                                                else -> false
                                            }
                                    }
                                ) {
                                    i++
                                }
                                // i reaches the end only if every condition passed the check in
                                // the loop above.
                                if (i == conditionsList.size) {
                                    receiver.viewModelScope.launch(
                                        block = ForwardRuleCreateJob(
                                            receiver,
                                            name as String?,
                                            template as String,
                                            enabled as Boolean,
                                            conditions as ConditionGroup,
                                            destIds,
                                            templateSelection as TemplateSelection,
                                            existing,
                                            null,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
