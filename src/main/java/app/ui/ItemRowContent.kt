/*
 * Draws one destination as a padded card that stacks an icon badge, a bold title, a softer summary
 * and a row of edit and remove buttons, with every colour taken from the passed ThemeColors. It
 * holds no state; the two actions are whatever callbacks the caller supplies.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ItemRowContent(
    destinationTypeLabel: String,
    theme: ThemeColors,
    title: String,
    summary: String,
    editDestinationLabel: String,
    editAction: () -> Unit,
    removeDestinationLabel: String,
    removeAction: () -> Unit,
) {
    card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The destination-type label is what the badge gets as its icon argument.
            iconBadge(
                icon = destinationTypeLabel,
                containerColor = theme.accentSoft,
                tint = theme.accent,
                size = 46.dp,
                corner = 12.dp,
                iconSize = 24.dp,
            )
            Text(
                text = title,
                color = theme.ink,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = summary,
                color = theme.inkSoft,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp,
            )
            // Both buttons take weight 1f, so they share evenly the width left after the 10dp gap:
            // in a 300dp row each gets 145dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                actionButton(
                    text = editDestinationLabel,
                    onClick = editAction,
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.Surface,
                )
                // Remove uses the danger style but calls removeAction directly, so any
                // confirmation step has to come from the callback.
                actionButton(
                    text = removeDestinationLabel,
                    onClick = removeAction,
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.Danger,
                )
            }
        }
    }
}
