package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.repository.StringResources
import ir.solvevex.smsredirector.R
import java.time.LocalDate
import java.time.ZoneId

@Composable
internal fun ColumnScope.HomeScreenContent(
    isDarkTheme: Boolean,
    colors: ThemeColors,
    containerColor: Color,
    onAction: (AppAction) -> Unit,
    activeRuleCount: Int,
    homeState: MainUiState,
    pluralStrings: StringResources,
    onNewRule: () -> Unit,
    onNewDestination: () -> Unit,
    onNewTemplate: () -> Unit,
    onRecentActivity: () -> Unit,
) {
    BrandCard(
        background = if (isDarkTheme) colors.surface else colors.paper,
        accentColor = containerColor,
    ) {
        HomeHero(isDarkTheme, colors, containerColor, onAction, activeRuleCount, homeState)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The stored count belongs to a single day; a count from an earlier day shows as zero.
        val today = LocalDate.now(ZoneId.systemDefault())
        val forwardedToday = if (homeState.forwardedToday.epochDay == today.toEpochDay()) {
            homeState.forwardedToday.count
        } else {
            0
        }
        StatTile(
            formatNumber(forwardedToday, pluralStrings),
            stringResource(R.string.home_forwarded_today),
            colors.surface,
            Modifier.weight(1f),
        )
        StatTile(
            formatNumber(activeRuleCount, pluralStrings),
            stringResource(R.string.home_active_rules),
            colors.accent,
            Modifier.weight(1f),
        )
        StatTile(
            formatNumber(homeState.destinations.size, pluralStrings),
            stringResource(R.string.home_destinations),
            colors.accent,
            Modifier.weight(1f),
        )
    }
    SectionTitle(stringResource(R.string.home_quick_actions))
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        QuickAction(
            "plus",
            stringResource(R.string.home_qa_new_rule),
            colors.ruleAccent,
            colors.ruleContainer,
            onNewRule,
            Modifier.weight(1f),
        )
        QuickAction(
            "send",
            stringResource(R.string.home_qa_new_destination),
            colors.destinationAccent,
            colors.destinationContainer,
            onNewDestination,
            Modifier.weight(1f),
        )
        QuickAction(
            "template",
            stringResource(R.string.home_qa_templates),
            colors.templateAccent,
            colors.templateContainer,
            onNewTemplate,
            Modifier.weight(1f),
        )
    }
    SectionTitle(
        stringResource(R.string.home_recent_activity),
        trailing = { SeeAllAction(onRecentActivity) },
    )
    BrandCard(outlined = true) {
        RecentActivityList(homeState, colors, onRecentActivity)
    }
}
