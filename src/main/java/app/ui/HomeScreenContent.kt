/*
 * Lays out the home screen in a column: a status card, a row of three counters, a quick-action
 * row, a recent-activity header and a panel card. The forwarded count, the destination count and
 * the panel come from homeState, but the active rule count is passed in as its own argument.
 * Callbacks are only passed through. Each quick-action card gets its own callback, and
 * onRecentActivity serves both the see-all button and the panel.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.repository.AppLanguage
import ir.solvevex.smsredirector.R
import java.time.LocalDate
import java.time.ZoneId

@Composable
internal fun ColumnScope.HomeScreenContent(
    isDarkTheme: Boolean,
    colors: ThemeColors,
    containerColor: Color,
    onAction: (Boolean) -> Unit,
    activeRuleCount: Int,
    homeState: MainUiState,
    pluralStrings: AppLanguage,
    onNewRule: () -> Unit,
    onNewDestination: () -> Unit,
    onNewTemplate: () -> Unit,
    onRecentActivity: () -> Unit,
) {
    card(
        containerColor = if (isDarkTheme) colors.surface else colors.paper,
        contentColor = containerColor,
    ) {
        // StatusCardContent returns a composable lambda that is called at once with the current
        // composer. The container color goes in as the raw bits of Color.value, a ULong, converted
        // to Long.
        StatusCardContent(isDarkTheme, colors, containerColor.value.toLong(), onAction, activeRuleCount, homeState)(currentComposer, 0)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The stored count belongs to a single day; a count from an earlier day shows as zero.
        val today = LocalDate.now(ZoneId.systemDefault())
        val forwardedToday = if (homeState.forwardedToday.epochDay == today.toEpochDay()) {
            homeState.forwardedToday.count
        } else {
            0
        }
        // Each tile has weight 1f, so the three tiles share the row width equally after the two
        // 12dp gaps. Each number passes through localizeDigits with the chosen AppLanguage.
        LabelValueRow(
            localizeDigits(forwardedToday, pluralStrings),
            stringResource(R.string.home_forwarded_today),
            colors.surface,
            Modifier.weight(1f),
        )
        LabelValueRow(
            localizeDigits(activeRuleCount, pluralStrings),
            stringResource(R.string.home_active_rules),
            colors.accent,
            Modifier.weight(1f),
        )
        LabelValueRow(
            localizeDigits(homeState.destinations.size, pluralStrings),
            stringResource(R.string.home_destinations),
            colors.accent,
            Modifier.weight(1f),
        )
    }
    sectionHeader(stringResource(R.string.home_quick_actions)) {}
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        LabelCard(
            "plus",
            stringResource(R.string.home_qa_new_rule),
            colors.ruleAccent,
            colors.ruleContainer,
            onNewRule,
            Modifier.weight(1f),
        )
        LabelCard(
            "send",
            stringResource(R.string.home_qa_new_destination),
            colors.destinationAccent,
            colors.destinationContainer,
            onNewDestination,
            Modifier.weight(1f),
        )
        LabelCard(
            "template",
            stringResource(R.string.home_qa_templates),
            colors.templateAccent,
            colors.templateContainer,
            onNewTemplate,
            Modifier.weight(1f),
        )
    }
    hintText(
        stringResource(R.string.home_recent_activity),
        trailing = { textButton(stringResource(R.string.home_see_all), onRecentActivity) },
    )
    card {
        RulesPanelLambda(homeState, colors, onRecentActivity, 0)(currentComposer, 0)
    }
}
