/*
 * Lays out the filter-rule chip rows inside a FlowRow. ChipRowContent picks SourceRow or
 * MatchOperatorRow by kind and hands it the shared draft, palette, enabled flag and callbacks.
 * Each row walks a fixed set of options and selects the chip whose value equals the draft's. It
 * marks premium options with a crown and routes each click to a remembered FilterSelectAction
 * built from those inputs.
 */
package app.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.domain.MatchType
import ir.solvevex.smsredirector.R

@OptIn(ExperimentalLayoutApi::class)
class ChipRowContent(
    val state: RuleFilterDraft,
    val palette: ThemeColors,
    val enabled: Boolean,
    val onSelect: (PremiumPlan) -> Unit,
    val onChange: (RuleFilterDraft) -> Unit,
    val kind: Int,
) {
    // kind 0 lays out the source chips, any other kind the match operator chips
    @Composable
    operator fun invoke(p1: Any?) {
        // p1 must be the FlowRowScope of the enclosing FlowRow; the cast throws for any other
        // value, including null.
        when (kind) {
            0 -> SourceRow(state, palette, enabled, onSelect, onChange)(
                p1 as androidx.compose.foundation.layout.FlowRowScope
            )
            else -> MatchOperatorRow(state, palette, enabled, onSelect, onChange)(
                p1 as androidx.compose.foundation.layout.FlowRowScope
            )
        }
    }

class MatchOperatorRow(
    private val state: RuleFilterDraft,
    private val palette: ThemeColors,
    private val enabled: Boolean,
    private val onSelect: (PremiumPlan) -> Unit,
    private val onChange: (RuleFilterDraft) -> Unit,
) {
    @Composable operator fun
        invoke(scope: FlowRowScope) {
        // Chips appear in this list order, CONTACT first and REGEX last. The label when below has
        // no else branch, so a new MatchType needs an entry here to be shown and a branch there to
        // compile.
        for (matchType in listOf(
            MatchType.CONTAINS, MatchType.EXACT,
            MatchType.PREFIX, MatchType.SUFFIX, MatchType.REGEX
        )) {
            // Only REGEX is locked; the flag drives both the crown and the action built below.
            val locked = matchType == MatchType.REGEX
            val selected = state.matchType == matchType
            // The action is kept across recompositions and rebuilt only when a key changes, such
            // as a new draft or new callback instances from the caller.
            val onSelectMatchFallback = remember(
                locked,
                enabled,
                onSelect,
                onChange,
                state,
                matchType
            ) {
                FilterSelectAction(locked, enabled, onSelect, onChange, state, matchType)
            }
            // A locked chip keeps its crown when selected, but its tint becomes null; open chips
            // get neither icon nor tint.
            chip(
                label = when (matchType) {
                    MatchType.EXACT -> stringResource(R.string.match_operator_exact)
                    MatchType.CONTAINS -> stringResource(R.string.match_operator_contains)
                    MatchType.PREFIX -> stringResource(R.string.match_operator_prefix)
                    MatchType.SUFFIX -> stringResource(R.string.match_operator_suffix)
                    MatchType.REGEX -> stringResource(R.string.match_operator_regex)
                },
                selected = selected,
                trailingIcon = if (locked) "crown" else null,
                trailingIconColor = if (locked && !selected) palette.yellowSoftInk else null,
                onClick = onSelectMatchFallback
            )
        }
    }
}

class SourceRow(
    private val state: RuleFilterDraft,
    private val palette: ThemeColors,
    private val enabled: Boolean,
    private val onSelect: (PremiumPlan) -> Unit,
    private val onChange: (RuleFilterDraft) -> Unit,
) {
    @Composable operator fun
        invoke(scope: FlowRowScope) {
        // Every SourceType entry gets a chip, in declaration order.
        for (type in SourceType.entries) {
            // CONTACT and SIM are premium: an unselected SIM chip shows a crown in yellowSoftInk,
            // and a selected one shows a crown with no tint.
            val premium = type == SourceType.CONTACT || type == SourceType.SIM
            val selected = state.type == type
            val onSelectSourceFallback = remember(
                premium,
                enabled,
                onSelect,
                type,
                onChange,
                state
            ) {
                FilterSelectAction(premium, enabled, onSelect, type, onChange, state)
            }
            chip(
                label = stringResource(type.labelRes),
                selected = selected,
                trailingIcon = when {
                    premium -> "crown"; else -> null
                },
                trailingIconColor = if (premium && !selected) palette.yellowSoftInk else null,
                onClick = onSelectSourceFallback
            )
        }
    }
}
}
