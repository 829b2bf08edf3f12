/*
 * Turns a seven-argument save function for HTTP request fields into a Unit callback. All arguments
 * pass to delegate unchanged; a non-null result goes to removeDestinationId with the UI state and
 * form flag, then setDialogOpen(saving, false) runs, while a null result skips both calls.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.domain.HttpMethod as FilterOption

internal class HttpRequestSubmitter(
    private val delegate: (String?, String, String, FilterOption, List<String>, String, Boolean?) -> String?,
    private val selectedDestinationId: MainUiState,
    private val form: MutableState<Boolean>,
    private val saving: MutableState<Boolean>,
) : (String?, String, String, FilterOption, List<String>, String, Boolean?) -> Unit {
    override fun invoke(
        name: String?,
        label: String,
        url: String,
        method: FilterOption,
        headers: List<String>,
        body: String,
        safeMode: Boolean?,
    ) {
        val result = delegate(name, label, url, method, headers, body, safeMode)
        if (result != null) {
            removeDestinationId(selectedDestinationId, form, result)
            setDialogOpen(saving, false)
        }
    }
}
