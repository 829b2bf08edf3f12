/*
 * Two pieces of the advanced filter section that write straight into state owned by the caller.
 * FilterMatchMode shows one chip per ConditionMode and maps the choice to the matchAll boolean.
 * FilterRuleList draws one FilterEditor per draft and wires its update, remove and contact-pick
 * callbacks back into rules and editingRule.
 */
package app.ui

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.domain.ConditionMode

/** The match mode of AdvancedFiltersSection: ALL sets matchAll, ANY clears it. */
@Composable
internal fun FilterMatchMode(matchAll: MutableState<Boolean>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // With matchAll true only the ALL chip is selected; clicking any non-ALL mode stores
        // false.
        ConditionMode.entries.forEach { mode ->
            chip(mode.name, { matchAll.value = mode == ConditionMode.ALL }, selected = matchAll.value == (mode == ConditionMode.ALL))
        }
    }
}

/** The filters of AdvancedFiltersSection, each in the rule editor's FilterEditor; picking a contact asks for READ_CONTACTS. */
@Composable
internal fun FilterRuleList(
    rules: MutableState<List<RuleFilterDraft>>,
    settings: MainUiState,
    editingRule: MutableState<RuleFilterDraft?>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    // Updates replace drafts by id, while removal uses equality, and minus drops only the first
    // equal element.
    rules.value.forEachIndexed { index, rule ->
        FilterEditor(
            index,
            rule,
            settings.entitlement.advancedFiltersAllowed,
            {
                // Recorded before the permission request starts, so it is already set when the
                // launcher's result comes back.
                editingRule.value = rule
                launcher.launch(Manifest.permission.READ_CONTACTS)
            },
            { updated -> rules.value = rules.value.map { if (it.id == rule.id) updated else it } },
            { rules.value = rules.value - rule },
        )
    }
}
