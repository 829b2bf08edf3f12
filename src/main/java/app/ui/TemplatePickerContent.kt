/*
 * Lets the user pick a rule's message template in one of three modes, then shows either an editor
 * or a preview. The mode is derived from the shared selectedTemplateId. Two reserved ids mark
 * default and inline, and any other value means a saved template. Writing that state from the
 * segmented control or the chips recomposes this function with the new mode.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun TemplatePickerContent(
    selectedTemplateId: MutableState<String>,
    state: MainUiState,
    palette: ThemeColors,
    customTemplate: MutableState<TextFieldValue>,
    defaultTemplateBody: String,
) {
    // For example, "__inline__" gives "custom", while an empty string or a deleted template's id
    // still gives "saved".
    val mode = when (selectedTemplateId.value) {
        "__default__" -> "default"
        "__inline__" -> "custom"
        else -> "saved"
    }
    // Choosing saved selects the first template, or an empty id if there are none. The empty id
    // maps back to saved mode, which then shows the no-templates hint.
    segmentedControl(
        mode,
        listOf(
            "default" to stringResource(R.string.template_use_default),
            "saved" to stringResource(R.string.template_saved_option),
            "custom" to stringResource(R.string.template_custom),
        ),
        { key ->
            selectedTemplateId.value = when (key) {
                "default" -> "__default__"
                "custom" -> "__inline__"
                else -> state.templates.firstOrNull()?.id ?: ""
            }
        },
    )

    if (mode == "saved") {
        if (state.templates.isEmpty()) {
            Text(stringResource(R.string.no_templates_hint), color = palette.ink, fontSize = 12.5.sp)
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                state.templates.forEach { template ->
                    FilterChip(
                        selected = selectedTemplateId.value == template.id,
                        onClick = { selectedTemplateId.value = template.id },
                        label = { Text(template.name) },
                    )
                }
            }
        }
    }

    if (mode == "custom") {
        TemplateEditor(customTemplate.value, { customTemplate.value = it }, 2)
    } else {
        val body = if (mode == "default") {
            defaultTemplateBody
        } else {
            // If the selected id matches no template, as with the empty id, the preview falls back
            // to the default body.
            state.templates.firstOrNull { it.id == selectedTemplateId.value }?.body ?: defaultTemplateBody
        }
        TemplatePreview(body)
    }
}
