/*
 * Wraps a four-argument save function as a Unit callback: a non-null result is stored in
 * resultState and loadingState is set to false, while a null result changes neither state.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class TemplateSubmitter(
    private val delegate: (String?, String, String, Boolean) -> String?,
    private val resultState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : (String?, String, String, Boolean) -> Unit {
    override fun invoke(name: String?, templateName: String, body: String, active: Boolean) {
        val result = delegate(name, templateName, body, active)
        if (result != null) {
            resultState.value = result
            loadingState.value = false
        }
    }
}
