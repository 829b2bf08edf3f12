package app.common

import androidx.compose.runtime.MutableState
import app.ui.RuleFilterDraft

/** FilterEditorContent's remove action: kind 10 (the only one built) drops the draft with payload's id from the list in state. */
class StateAction(
    private val state: MutableState<Any?>,
    private val kind: Int,
    private val payload: Any?,
) : () -> Unit {
    override fun invoke() {
        val draft = payload as RuleFilterDraft
        @Suppress("UNCHECKED_CAST")
        state.value = (state.value as List<RuleFilterDraft>).filter { it.id != draft.id }
    }
}
