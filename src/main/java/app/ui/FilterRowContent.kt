/*
 * Builds the editable card for one message filter draft, laid out as a header, chip rows, a body
 * chosen by the rule's type ordinal, and an invert switch. The composable keeps no state of its
 * own: every change is made by copying the RuleFilterDraft and passing the copy to onEdit, so the
 * caller must store it and recompose with the new draft for the change to appear. Premium-gated
 * types still render their chips but show a notice in place of their editors when isPremium is
 * false. The contact picker and the type change are handed back to the caller through
 * onPickContact and onTypeChange.
 */
package app.ui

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.MatchType
import ir.solvevex.smsredirector.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterRowContent(
    rule: RuleFilterDraft,
    onEdit: (RuleFilterDraft) -> Unit,
    isPremium: Boolean,
    colors: ThemeColors,
    index: Int,
    onRemove: () -> Unit,
    onTypeChange: (PremiumPlan) -> Unit,
    onPickContact: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(13.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The index is zero-based, so the first filter (index 0) is titled with the number 1.
            Text(
                text = stringResource(R.string.filter_row_title, index + 1),
                color = colors.ink,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            iconButton(
                icon = "trash",
                onClick = onRemove,
                enabled = true,
                size = 32.dp,
                iconSize = 18.dp,
                tint = colors.inkSoft,
                contentDescription = stringResource(R.string.remove_filter),
            )
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // ChipRowContent returns a lambda that is invoked here with the FlowRow scope as its
            // receiver; this row, with final argument 0, is drawn for every rule type, while the
            // text branch repeats the call with argument 1.
            ChipRowContent(rule, colors, isPremium, onTypeChange, onEdit, 0)(this)
        }
        // Ordinals 0 and 1 match on sender or body text, 2 on a contact, 3 on the SIM slot
        when (rule.type.ordinal) {
            0, 1 -> {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    ChipRowContent(rule, colors, isPremium, onTypeChange, onEdit, 1)(this)
                }
                // Each keystroke sends a copy with the new textValue; the field only shows what
                // comes back in rule, so the typed text is lost if the caller drops the edit.
                textInputField(
                    value = rule.textValue,
                    onValueChange = { onEdit(rule.copy(textValue = it)) },
                    placeholder = stringResource(
                        if (rule.type == SourceType.SENDER) R.string.sender_value else R.string.body_value
                    ),
                )
                // The notice only informs: the REGEX match type stays in the draft, and nothing
                // here changes it.
                if (rule.matchType == MatchType.REGEX && !isPremium) {
                    Text(
                        text = stringResource(R.string.premium_required_regex),
                        color = colors.ink,
                        fontSize = 12.sp,
                    )
                }
            }
            2 -> {
                // This falls back to the lookup key when there is no display name; it is used only
                // to decide whether the no-phone-numbers hint is shown.
                val displayLabel = rule.contactDisplayName ?: rule.contactLookupKey
                val contactLabel = formatContactLabel(
                    rule.contactDisplayName,
                    rule.contactLookupKey,
                    rule.contactPhoneNumbers,
                )
                // The selected contact line is shown whether or not the user is premium, as long
                // as formatContactLabel yields a label.
                if (contactLabel != null) {
                    Text(
                        text = stringResource(R.string.selected_sender_contact, contactLabel),
                        color = colors.inkStrong,
                        fontSize = 13.sp,
                        style = bodyTextStyle(),
                    )
                }
                // Without premium, only the notice is shown, so neither the picker nor the clear
                // button is reachable.
                if (!isPremium) {
                    Text(
                        text = stringResource(R.string.premium_required_contacts),
                        color = colors.ink,
                        fontSize = 12.sp,
                    )
                } else {
                    // The hint appears when a contact is set, by name or lookup key, but it
                    // carries no numbers, for example a display name with an empty
                    // contactPhoneNumbers list.
                    if (rule.contactPhoneNumbers.isEmpty() && displayLabel != null) {
                        Text(
                            text = stringResource(R.string.selected_contact_no_phone_numbers),
                            color = colors.inkSoft,
                            fontSize = 12.sp,
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // weight(1f) lets the choose button take all width left after the optional
                        // clear button.
                        actionButton(
                            text = stringResource(R.string.choose_sender_contact),
                            onClick = onPickContact,
                            modifier = Modifier.weight(1f),
                            style = ButtonStyle.Surface,
                            size = ButtonSize.Sm,
                            icon = "user",
                        )
                        // The clear button is shown only when some contact identity is set; it
                        // resets the key, the name and the numbers together, so no stale numbers
                        // stay behind.
                        if (rule.contactLookupKey != null || rule.contactDisplayName != null) {
                            actionButton(
                                text = stringResource(R.string.clear_sender_contact),
                                onClick = {
                                    onEdit(
                                        rule.copy(
                                            contactLookupKey = null,
                                            contactDisplayName = null,
                                            contactPhoneNumbers = emptyList(),
                                        )
                                    )
                                },
                                style = ButtonStyle.Ghost,
                                size = ButtonSize.Sm,
                            )
                        }
                    }
                }
            }
            3 -> {
                if (!isPremium) {
                    Text(
                        text = stringResource(R.string.premium_required_sim),
                        color = colors.ink,
                        fontSize = 12.sp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.incoming_sim_label),
                        color = colors.inkStrong,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // A choice in the selector is written back as the draft's subscriptionId
                    // through onEdit.
                    SimSelector(rule.subscriptionId, false, { onEdit(rule.copy(subscriptionId = it)) })
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // The invert row is drawn for every type, including premium-gated ones shown to
        // non-premium users, so negated can be toggled even when the type's editor is hidden.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            switchToggle(
                checked = rule.negated,
                onCheckedChange = { onEdit(rule.copy(negated = it)) },
            )
            // weight(1f) gives the title and subtitle all width after the switch, so long text
            // wraps instead of pushing the switch.
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.invert_condition_title),
                    color = colors.inkStrong,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = stringResource(R.string.invert_condition_sub),
                    color = colors.ink,
                    fontSize = 11.5.sp,
                )
            }
        }
    }
}
