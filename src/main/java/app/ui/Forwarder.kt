/*
 * Adapts a callback to take Any: kind 0 casts to FocusState and passes isFocused, and other kinds
 * cast to PremiumPlan and pass it.
 */
package app.ui

import androidx.compose.ui.focus.FocusState

class Forwarder(private val callback: (Any) -> Unit, private val kind: Int) :
    (Any) -> Unit {
    override fun invoke(value: Any): Unit {
        when (kind) {
            0 -> {
                val casted = value as FocusState
                callback(casted.isFocused)
            }

            else -> {
                val casted = value as PremiumPlan
                callback(casted)
            }
        }
    }
}
