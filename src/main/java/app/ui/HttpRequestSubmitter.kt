package app.ui

import androidx.compose.runtime.MutableState
import app.domain.HttpHeader
import app.domain.HttpMethod

/**
 * Runs the delegate; a null result leaves the form and the saving state unchanged.
 */
internal class HttpRequestSubmitter(
    private val delegate: (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean?) -> String?,
    private val selectedDestinationId: MainUiState,
    private val form: MutableState<List<String>>,
    private val saving: MutableState<Boolean>,
) : (String?, String, String, HttpMethod, List<HttpHeader>, String, Boolean?) -> Unit {
    override fun invoke(
        name: String?,
        label: String,
        url: String,
        method: HttpMethod,
        headers: List<HttpHeader>,
        body: String,
        safeMode: Boolean?,
    ) {
        val result = delegate(name, label, url, method, headers, body, safeMode)
        if (result != null) {
            // Gets the result only when it is non-null, and then the saving dialog is closed.
            selectDestination(selectedDestinationId, form, result)
            saving.value = false
        }
    }
}
