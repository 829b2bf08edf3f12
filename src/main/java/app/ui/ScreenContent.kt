package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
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
                LogComposables.SmsLogItem(item, screenState, onDismiss)
            }
            else -> {
                // An empty list shows only the badge, so no swipe boxes are built.
                if (screenState.attempts.isEmpty()) {
                    UiComponents.badge(forward = true) {}
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val details = target as MutableState<DeliveryAttempt?>
                    for (item in screenState.attempts) {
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
