/*
 * Two helpers write a Boolean MutableState: setDialogOpen stores the given value, and
 * removeDestinationId always stores false and never reads its state or id.
 */
package app.ui

import androidx.compose.runtime.MutableState

/** Sets the dialog flag the destination submitters close once a save returns an id. */
internal fun setDialogOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

/** After a destination is saved under id, the submitters' form flag is cleared. */
internal fun removeDestinationId(state: MainUiState, form: MutableState<Boolean>, id: String) {
    form.value = false
}
