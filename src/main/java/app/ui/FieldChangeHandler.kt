/*
 * Feeds one untyped callback value into the shared items state and the onTypeChange listener, with
 * typeLabel choosing how the value is cast and applied. A value of the wrong type for the label
 * fails at its cast.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class FieldChangeHandler(
    val onTypeChange: (Any?) -> Unit,
    val items: MutableState<Any?>,
    val typeLabel: Int,
) : Function1<Any?, Unit> {
    /**
     * Defaults typeLabel to 0, the branch that stores a whole TextFieldValue.
     */
    constructor(items: MutableState<Any?>, onTypeChange: (Any?) -> Unit) : this(onTypeChange, items, 0)

    override fun invoke(settings: Any?) {
        when (typeLabel) {
            0, 1, 3 -> {
                val value = settings as TextFieldValue
                items.value = value
                onTypeChange(value.text)
            }
            // Inserts the given token into the current text field value.
            2, 4 -> {
                val token = settings as String
                items.value = (items.value as TextFieldValue).replaceSelection(token)
                onTypeChange((items.value as TextFieldValue).text)
            }
            else -> {
                val tab = settings as RuleTab
                // items is reset to false before the tab is passed on.
                items.value = false
                onTypeChange(tab)
            }
        }
    }
}
