/*
 * Fills either a brand select card row or a flow of template variable chips, chosen by kind, from
 * one untyped payload. The generic invoke casts its scope and forwards to the RowScope or
 * FlowRowScope overload. In the card, payload is a String label and showTemplate sets the radio
 * check. In the chip flow, payload is an insert callback and showTemplate decides whether the
 * free-text chip appears.
 */
package app.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

@OptIn(ExperimentalLayoutApi::class)
class TemplateChipContent(
    val kind: Int,
    val payload: Any,
    val showTemplate: Boolean,
) {
    // kind 0 fills a brand select card, any other kind the template variable chips
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            // The cast's static type picks the RowScope or FlowRowScope overload, so this call
            // does not recurse into itself.
            0 -> invoke(
                p1 as androidx.compose.foundation.layout.RowScope
            )
            else -> invoke(
                p1 as androidx.compose.foundation.layout.FlowRowScope
            )
        }
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Weight 1f must be applied within the RowScope; it lets the label fill the space left by
        // the radio check and ellipsize at one line.
        radioCheck(showTemplate)
        Text(
            text = payload as String,
            modifier = with(scope) { Modifier.weight(1f) },
            color = LocalAppTheme.current.colors.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = brandTextStyle()
        )
    }

    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Each variable chip passes its own entry to the callback, and the free-text chip passes
        // null.
        val onInsert = payload as (TemplateVariable?) -> Unit
        for (variable in TemplateVariable.entries) {
            chip(
                label = stringResource(variable.labelRes),
                icon = "plus",
                onClick = { onInsert(variable) }
            )
        }
        // Free-text variable chip, only offered when enabled
        if (showTemplate) {
            chip(
                label = stringResource(R.string.template_variable_text),
                icon = "plus",
                onClick = { onInsert(null) }
            )
        }
    }
}
