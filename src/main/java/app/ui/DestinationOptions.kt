// Java calls these as DestinationOptions.* (DestinationOptionsLambda, StateContentLambda).
@file:JvmName("DestinationOptions")

package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/** Whether the header's enabled switch is on. */
fun isEnabled(state: MutableState<Boolean>): Boolean = state.value

/** The header's text field, bound to state. */
@Composable
fun stateTextField(state: MutableState<String>) {
    // The current value goes in, and each edit is written straight back into state, so the field
    // shows whatever state holds on the next recomposition.
    textInputField(state.value, { state.value = it }, Modifier.fillMaxWidth())
}

