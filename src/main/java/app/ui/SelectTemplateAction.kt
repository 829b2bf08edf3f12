/*
 * A click handler that writes the captured template's id into the shared state, so anything
 * reading that state sees this template as selected.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.domain.MessageTemplate

/** ContentLambda's template chip click: kind 0 (the only one built) selects the template's id. */
class SelectTemplateAction(
    private val template: MessageTemplate,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = template.id
    }
}
