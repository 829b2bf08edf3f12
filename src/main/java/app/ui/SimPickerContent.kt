/*
 * Shows one selectable chip per SIM, plus an optional automatic chip that stands for a null id.
 * Selection comes entirely from selectedSimId, and each chip reports its choice through
 * onSimSelected without keeping state of its own.
 */
package app.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.solvevex.smsredirector.R

@Composable
@OptIn(ExperimentalLayoutApi::class)
internal fun FlowRowScope.SimPickerContent(
    showAutomaticOption: Boolean,
    selectedSimId: Int?,
    onSimSelected: (Int?) -> Unit,
    sims: List<SimOption>,
) {
    if (showAutomaticOption) {
        val automaticSelected = selectedSimId == null
        chip(
            stringResource(R.string.sim_automatic),
            onClick = { onSimSelected(null) },
            selected = automaticSelected,
        )
    }
    sims.forEach { sim ->
        val selected = selectedSimId != null && selectedSimId == sim.subscriptionId
        chip(
            sim.label,
            onClick = { onSimSelected(sim.subscriptionId) },
            selected = selected,
        )
    }
}
