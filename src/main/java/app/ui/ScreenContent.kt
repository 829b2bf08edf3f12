package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.solvevex.smsredirector.R
import app.domain.DeliveryAttempt

// kind 0 renders a single log row, any other kind the swipeable list of rows
class ScreenContent(
    val kind: Int,
    val screenState: MainUiState,
    val selected: MutableState<DeliveryAttempt?>,
    val target: Any,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun render() {
        when (kind) {
            0 -> {
                val item = target as DeliveryAttempt
                // Rebuilt only when selected or item changes, so recomposition reuses the same
                // lambda.
                val onDismiss = remember(selected, item) {
                    { selected.value = item }
                }
                LogCard(item, screenState, onDismiss)
            }
            else -> {
                // An empty list shows only the badge, so no swipe boxes are built.
                if (screenState.logs.isEmpty()) {
                    card(flat = true) {
                        Text(
                            text = stringResource(R.string.no_logs_yet),
                            modifier = Modifier.fillMaxWidth().padding(24.dp),
                            color = LocalAppTheme.current.colors.secondaryText,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val details = target as MutableState<DeliveryAttempt?>
                    for (item in screenState.logs) {
                        // Keyed by item.id so each row's remembered swipe state stays with its
                        // item when the list changes order or length.
                        key(item.id) {
                            val confirmDismiss = remember(selected, item) {
                                { value: SwipeToDismissBoxValue ->
                                    if (value == SwipeToDismissBoxValue.EndToStart) {
                                        selected.value = item
                                    }
                                    // Returning false keeps the box from settling into a dismissed
                                    // state, so the row stays in place and the swipe only records
                                    // the selection.
                                    false
                                }
                            }
                            val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = confirmDismiss)
                            SwipeToDismissBox(
                                state = dismissState,
                                backgroundContent = {},
                                enableDismissFromStartToEnd = false,
                            ) {
                                ScreenContent(0, screenState, details, item).render()
                            }
                        }
                    }
                }
            }
        }
    }
}
