/*
 * Shows the template editor dialog whenever a target screen is set, and hides it again by setting
 * screenState back to null on close or save.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.MarkerInterface as Destination

@Composable
internal fun ScreenTransition(
    currentScreen: Destination?,
    onSaveTemplate: (String?, String, String, Boolean) -> Unit,
    settings: MainUiState,
    screenState: MutableState<Destination?>,
    onNavigate: () -> Unit,
    onScreenBack: () -> Unit,
    isRoot: Boolean,
    transitionState: MutableState<Boolean>,
    onScreenChange: (Destination) -> Unit,
) {
    // Any target opens the template editor; only an edit target preselects a template.
    if (currentScreen != null) {
        // If no template has the edit target's id, the dialog opens with no template, the same as
        // for a target that is not an edit.
        val activeTemplate = (currentScreen as? TemplateEditing)?.let { screen ->
            settings.templates.firstOrNull { template ->
                template.id == screen.templateId
            }
        }
        // Saving passes the four values to onSaveTemplate before clearing the screen, so the
        // dialog closes only after the save callback returns.
        TemplateEditorDialog(
            template = activeTemplate,
            onClose = { screenState.value = null },
            onSave = { id, name, body, enabled ->
                onSaveTemplate(id, name, body, enabled)
                screenState.value = null
            },
        )
    }
}
