/*
 * Builds the destinations list and the advanced-filter editor for the main screen without owning
 * any state: each user action goes back to the caller, either as a write to a MutableState the
 * caller passes in or as a callback. DestinationsContent draws one card per destination in the
 * MainUiState it holds and sends edit and delete to the editing and pendingRemoval holders.
 * AdvancedFiltersSection reads the list held in rules and replaces it.
 */
package app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.solvevex.smsredirector.R
import app.domain.Destination as DestinationItem
import app.ui.RuleFilterDraft as FilterRule

/**
 * Render is a member extension on ColumnScope, so a caller must have both this instance and a
 * ColumnScope in scope, for example with(content) { Render() } inside a Column.
 */
internal class DestinationsContent(
    private val selectedFilters: MainUiState,
    private val onAddClick: () -> Unit,
    private val pendingRemoval: MutableState<DestinationItem?>,
    private val onSelectionChange: (String) -> Unit,
    private val onToggle: (DestinationItem, Boolean) -> Unit,
    private val editing: MutableState<DestinationItem?>,
) {

    @Composable
    fun ColumnScope.Render() {
        noticeBanner(
            stringResource(R.string.destinations_banner),
            Modifier,
            NoticeTone.Green,
            "send",
        )
        // Cards follow the order of the destinations list; an empty list leaves only the banner
        // and the add button.
        for (item in selectedFilters.destinations) {
            // Edit and delete only store the item in the shared holders, and whatever reads those
            // holders acts on it later. The test-send handler passes on the id of the destination
            // that DestinationCard reports.
            DestinationCard(
                destination = item,
                onEdit = { editing.value = item },
                onDelete = { pendingRemoval.value = item },
                onSendTest = { onSelectionChange(it.id) },
                onToggleEnabled = { value -> onToggle(item, value) },
            )
        }
        actionButton(
            text = stringResource(R.string.add_destination),
            modifier = Modifier.padding(top = 4.dp),
            onClick = onAddClick,
            style = ButtonStyle.Primary,
            fullWidth = true,
            icon = "plus",
        )
    }
}

@Composable
internal fun AdvancedFiltersSection(
    hiddenFilters: ArrayList<FilterRule>,
    rules: MutableState<List<FilterRule>>,
    matchAll: MutableState<Boolean>,
    settings: MainUiState,
    editingRule: MutableState<FilterRule?>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Hidden filters are only counted here and never listed or edited, but they still add to
        // the match-mode check below: one hidden filter plus one visible rule makes 2, so the
        // match mode appears.
        if (hiddenFilters.isNotEmpty()) {
            Text(
                text = stringResource(R.string.hidden_advanced_filters, hiddenFilters.size),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The match mode only matters once more than one filter is in play.
        AnimatedVisibility(
            visible = hiddenFilters.size + rules.value.size > 1,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            FilterMatchMode(matchAll)
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterRuleList(rules, settings, editingRule, launcher)
        }
        // Appending builds a new list and assigns it, and that assignment is what makes the
        // MutableState notify its readers; the List type offers no in-place add that would.
        actionButton(
            text = stringResource(R.string.add_filter),
            onClick = { rules.value = rules.value + FilterRule() },
            style = ButtonStyle.Ghost,
            fullWidth = true,
            icon = "plus",
            enabled = true,
        )
    }
}
