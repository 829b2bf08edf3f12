/*
 * Renders one forwarding rule in two parts. A header row holds a type badge, the rule name with a
 * secondary label, and an enable switch. After a divider, a muted footer lists destination tags,
 * an optional condition count and a delete button. The screen holds no state of its own: every
 * change leaves through the onClick, onNumberChange and onDelete callbacks, and the caller must
 * pass new values for the change to show.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import app.domain.ForwardingRule

class RuleDetailScreen(
    val colors: ThemeColors,
    val flagged: Boolean,
    val onClick: () -> Unit,
    val rule: ForwardingRule,
    val onNumberChange: (Boolean) -> Unit,
    val label: String,
    val conditions: List<RuleFilterDraft>,
    val onDelete: () -> Unit,
    val items: ArrayList<Pair<String, String>>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(11.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // flagged chooses the icon, tint and background together, so the badge shows one
                // consistent set from either the flag group or the filter group.
                val icon = if (flagged) "flag" else "filter"
                val tint = if (flagged) colors.flagTint else colors.filterTint
                val background = if (flagged) colors.flagBackground else colors.filterBackground

                iconBadge(
                    icon = icon,
                    tint = tint,
                    containerColor = background,
                    size = 42.dp,
                    corner = 11.dp,
                    iconSize = 21.dp,
                )
                // weight(1f) gives this column the width left between badge and switch. Only this
                // column is clickable, so taps on the switch or badge do not trigger onClick.
                Column(modifier = Modifier.weight(1f).clickable(onClick = onClick)) {
                    // Name and label are each clipped to one line with an ellipsis, so long text
                    // keeps the header to two text lines.
                    Text(
                        rule.name,
                        color = colors.ink,
                        fontSize = 15.5.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTextStyle(),
                    )
                    Text(
                        label,
                        color = colors.inkSoft,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTextStyle(),
                    )
                }
                // The switch shows rule.enabled and hands the requested value to onNumberChange;
                // it stays as it is until the caller supplies a rule with the new flag.
                switchToggle(checked = rule.enabled, onCheckedChange = onNumberChange)
            }
            divider()
            Row(
                modifier = Modifier.fillMaxWidth().background(colors.surfaceMuted).padding(horizontal = 15.dp, vertical = 11.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                vectorIcon(name = "forward", size = 16.dp, tint = colors.inkSoft)
                // With weight(1f), the tags wrap onto more lines instead of pushing the delete
                // button off the row.
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each pair becomes one Paper tag with first as its text; an empty list leaves
                    // the flow row empty.
                    items.forEach { styledText(it.first, TagColor.Paper, it.second) }
                }
                // The badge appears only for two or more conditions: three drafts show a badge
                // formatted with 3, while zero or one show nothing.
                if (conditions.size > 1) {
                    styledText(
                        text = stringResource(R.string.condition_count_badge, conditions.size),
                        kind = TagColor.Paper,
                    )
                }
                iconButton(
                    icon = "trash",
                    onClick = onDelete,
                    flat = true,
                    size = 30.dp,
                    iconSize = 16.dp,
                    tint = colors.danger,
                    contentDescription = stringResource(R.string.delete_rule_action),
                )
            }
        }
    }
}
