package app.ui

import androidx.compose.runtime.MutableState
import app.domain.HttpMethod as FilterOption
import app.domain.HttpHeader as KeyText

/**
 * Forwards all seven arguments to delegate first, then clears pendingState, so delegate runs
 * before the pending value is gone.
 */
class SubmitHandler(
    val delegate: Function7<String?, String, String, FilterOption, List<KeyText>, String, Boolean?, Unit>,
    val pendingState: MutableState<Any?>,
) : Function7<String?, String, String, FilterOption, List<KeyText>, String, Boolean?, Unit> {
    override fun invoke(
        id: String?,
        label: String,
        url: String,
        method: FilterOption,
        headers: List<KeyText>,
        body: String,
        enabled: Boolean?,
    ) {
        delegate(id, label, url, method, headers, body, enabled)
        pendingState.value = null
    }
}
