package app.ui

import androidx.compose.runtime.MutableState

/** Writes the received value into state; kind 2 is DestinationOptionsLambda's enabled switch. */
class StateUpdateLambda(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
