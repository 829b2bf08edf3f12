/*
 * Builds the body of a dialog that lets the user pick destinations up to a fixed limit. It shows
 * the limit notice, an "add new destination" button and one selectable card per destination. The
 * current choice lives in the shared selectedIds state. Each click handler is a remembered action
 * object built from the constructor inputs, so handlers are rebuilt only when their inputs change.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import app.domain.Destination

/**
 * Plain holder of the dialog inputs; nothing is computed until invoke runs inside a column.
 */
class DestinationLimitDialogContent(
    val limit: Int,
    val colors: ThemeColors,
    val compact: Boolean,
    val onRemove: (List<String>) -> Unit,
    val enabled: Boolean,
    val selectedIds: MutableState<List<String>>,
    val onAdd: (List<String>) -> Unit,
    val destinations: List<Destination>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = stringResource(R.string.destination_limit_notice, limit),
            color = colors.ink,
            fontSize = 12.sp,
        )
        actionButton(
            text = stringResource(R.string.add_new_destination),
            onClick = remember(compact, onRemove, enabled, selectedIds, limit, onAdd) {
                DestinationCheckAction(compact, onRemove, enabled, limit, onAdd, selectedIds)
            },
            style = ButtonStyle.Surface,
            fullWidth = true,
            icon = "plus",
        )
        divider(Modifier)
        // Example with limit 3 and three ids selected: every unselected card gets atLimit true,
        // while the three selected cards keep atLimit false.
        destinations.forEach { destination ->
            val selected = destination.id in selectedIds.value
            // An unselected destination cannot be picked once the limit is reached.
            val atLimit = !selected && selectedIds.value.size >= limit
            optionCard(
                selected,
                remember(selected, selectedIds, destination, atLimit, enabled, onRemove) {
                    RemoveDestinationAction(selected, destination, atLimit, enabled, onRemove, selectedIds)
                },
                Modifier.fillMaxWidth(),
                PaddingValues(12.dp),
            ) {
                // A selected card is drawn expanded, so selection and expansion always match.
                BrandSelectCardContent(
                    item = destination,
                    isExpanded = selected,
                    textStyles = colors,
                )
            }
        }
    }
}
