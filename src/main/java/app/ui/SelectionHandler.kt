/*
 * Applies one untyped selection value to two shared states, with mode deciding the value's type
 * and how both states change.
 */
package app.ui

import androidx.compose.runtime.MutableState

class SelectionHandler(
    val tabState: MutableState<Any?>,
    val selectedIds: MutableState<Any?>,
    val mode: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Modes 0 and 1 store the new value and reset selectedIds to false.
                tabState.value = (value as String)
                selectedIds.value = false
            }
            1 -> {
                tabState.value = value as List<*>
                selectedIds.value = false
            }
            2 -> {
                val cond = value as FilterMode
                tabState.value = cond
                // Choosing FILTERS with no conditions seeds one empty RuleFilterDraft. Existing
                // conditions are kept.
                if (cond == FilterMode.FILTERS && (selectedIds.value as List<*>).isEmpty()) {
                    selectedIds.value = listOf(RuleFilterDraft())
                }
            }
            else -> {
                val last = value as RuleTab
                // Reselecting the current tab changes nothing. Example: the current tab is A,
                // history is ["A", "B"], and B is chosen. A is removed and re-added, giving ["B",
                // "A"], and B becomes current.
                if (last != tabState.value as RuleTab) {
                    // Moves the tab being left to the end of the history list.
                    selectedIds.value =
                        (selectedIds.value as List<String>).filter { it != (tabState.value as RuleTab).name } +
                            (tabState.value as RuleTab).name
                    tabState.value = last
                }
            }
        }
    }
}
