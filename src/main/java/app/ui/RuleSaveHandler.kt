/*
 * Forwards a rule save to onSave and then closes the template editor by setting dialogState to
 * null.
 */
package app.ui

import androidx.compose.runtime.MutableState

class RuleSaveHandler(
    private val onSave: (String?, String, String, Boolean) -> Unit,
    private val dialogState: MutableState<TemplateEditorTarget?>
) : (String?, String, String, Boolean) -> Unit {
    override fun invoke(id: String?, name: String, body: String, enabled: Boolean) {
        onSave(id, name, body, enabled)
        dialogState.value = null
    }
}
