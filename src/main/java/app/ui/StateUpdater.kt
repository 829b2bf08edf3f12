/*
 * Adapts one MutableState into a single-argument callback, so a UI handler can push a typed value
 * into it. The integer kind picks which cast runs before the write; most kinds assign the cast
 * value directly, while others forward it or merge it.
 */
package app.ui

import app.domain.ConditionMode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.input.TextFieldValue
import app.domain.HttpMethod

/**
 * Stores the received value in [state]; [kind] selects the expected value type.
 */
class StateUpdater(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * A cast fails with an exception when the value has another type, or is null for a non-null
     * kind; only kind 4 accepts null.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> state.value = value as Boolean
            1 -> {
                val token = value as String
                // Kind 1 never writes: the state holds an optional callback and the token is
                // passed to it, so a null callback drops the token.
                val onSelect = state.value as ((Any?) -> Any?)?
                onSelect?.invoke(token)
            }
            2 -> state.value = value as Boolean
            3 -> state.value = value as String
            4 -> state.value = value as Int?
            5 -> state.value = value as String
            6 -> state.value = value as HttpMethod
            7 -> state.value = value as List<*>
            8, 9, 10, 11 -> state.value = value as String
            12 -> state.value = value as Boolean
            13 -> {
                val enabled = value as Boolean
                val selectedIds: Saver<List<String>, Any> = selectedIdsSaver
                state.value = enabled
            }
            14 -> {
                val text = value as String
                val selectedIds: Saver<List<String>, Any> = selectedIdsSaver
                state.value = text
            }
            15 -> {
                val mode = value as ConditionMode
                val selectedIds: Saver<List<String>, Any> = selectedIdsSaver
                state.value = mode
            }
            16 -> {
                val updated = value as RuleFilterDraft
                val selectedIds: Saver<List<String>, Any> = selectedIdsSaver
                @Suppress("UNCHECKED_CAST")
                val current = state.value as List<RuleFilterDraft>
                // Replaces only the entry with the same id and keeps the order: for [a, b] and an
                // updated b the result is [a, updated b], and no match leaves the contents
                // unchanged.
                state.value = current.map { filter -> if (filter.id == updated.id) updated else filter }
            }
            17 -> {
                val fieldValue = value as TextFieldValue
                val selectedIds: Saver<List<String>, Any> = selectedIdsSaver
                state.value = fieldValue
            }
            18 -> state.value = value as String
            19 -> state.value = value as Boolean
            20 -> state.value = value as String
            21 -> state.value = value as TextFieldValue
            else -> {
                val confirmed = value as Boolean
                // A false confirmation leaves the state untouched, so this branch can only switch
                // it to true.
                if (confirmed) {
                    state.value = true
                }
            }
        }
        return Unit
    }
}
