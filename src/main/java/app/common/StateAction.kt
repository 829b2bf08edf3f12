package app.common

import androidx.compose.runtime.MutableState
import app.ui.RuleFilterDraft

/**
 * Removes [draft] from the filter list held in [state]. Kind 10, the only kind built, is the
 * remove action of one filter row.
 */
class StateAction(
    private val state: MutableState<Any?>,
    private val kind: Int,
    private val draft: RuleFilterDraft,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        state.value = (state.value as List<RuleFilterDraft>).filter { it.id != draft.id }
    }
}
