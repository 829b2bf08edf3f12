/*
 * Draws a full-width row with a status icon and a bold label; the granted flag alone picks the
 * icon name, its tint and the string resource.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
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
import ir.solvevex.smsredirector.R

class PermissionStatusRow(
    val granted: Boolean,
    val colors: ThemeColors,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Granted shows "checkCircle" in the success colour, and otherwise "alert" in the
            // danger colour.
            vectorIcon(
name = (if (granted) "checkCircle" else "alert"), size = 22.dp, tint = (if (granted) colors.success else colors.danger))
            // The label colour stays colors.ink in both states, so only the icon carries the
            // colour signal.
            Text(
                text = stringResource(
                    if (granted) R.string.permission_granted_label
                    else R.string.permission_not_granted_label
                ),
                color = colors.ink,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
