/*
 * Shows banners above the list of forwarding rules, one summary row per rule with remembered
 * callbacks, and ends with an add-rule button.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.solvevex.smsredirector.R
import app.domain.ForwardingRule

@Composable
internal fun RulesScreen(
    state: MainUiState,
    addRuleAction: () -> Unit,
    sendInBackground: MutableState<ForwardingRule?>,
    postInBackground: MutableState<ForwardingRule?>,
    removeRule: (ForwardingRule, Boolean) -> Unit
) {
    // The coral warning appears only when no destinations exist. The green info banner below it
    // always shows.
    if (state.destinations.isEmpty()) {
        noticeBanner(
            text = stringResource(R.string.rules_no_destinations_banner),
            icon = "alert",
            tone = NoticeTone.Coral
        )
    }
    noticeBanner(text = stringResource(R.string.rules_banner), icon = "info", tone = NoticeTone.Green)
    state.rules.forEach { rule ->
        val availableDestinations = state.destinations

        // Each lambda is remembered per target and rule, so every row keeps the same callback
        // instances across recompositions.
        val onToggleSMS = remember(sendInBackground, rule) {
            { sendInBackground.value = rule }
        }
        val onToggleNotifications = remember(postInBackground, rule) {
            { postInBackground.value = rule }
        }
        val onDelete = remember(removeRule, rule) {
            { value: Boolean -> removeRule(rule, value) }
        }
        // As wired here, onEdit stores the rule in sendInBackground, onDelete stores it in
        // postInBackground, and onToggleEnabled forwards its Boolean together with the rule to
        // removeRule.
        RuleSummaryRow(
            rule = rule,
            destinations = availableDestinations,
            onEdit = onToggleSMS,
            onDelete = onToggleNotifications,
            onToggleEnabled = onDelete,
        )
    }
    actionButton(
        text = stringResource(R.string.add_rule),
        onClick = addRuleAction,
        modifier = Modifier.padding(top = 4.dp),
        style = ButtonStyle.Primary,
        fullWidth = true,
        icon = "plus"
    )
}
