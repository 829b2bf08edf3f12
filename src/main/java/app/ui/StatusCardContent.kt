package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

/**
 * Status card row: state icon, a weighted title and subtitle column, then the toggle switch.
 * isActive picks the icon, colours and title.
 */
internal class StatusCardContent(
    val isActive: Boolean,
    val palette: ThemeColors,
    val textColor: Long,
    val onToggle: (Boolean) -> Unit,
    val subscriptionCount: Int,
    val state: MainUiState,
) {
    @Composable
    operator fun invoke() {
        val textColor = Color(textColor.toULong())
        Row(
            modifier = Modifier.padding(17.dp),
            horizontalArrangement = Arrangement.spacedBy(13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val icon = if (isActive) {
                "zap"
            } else {
                "moon"
            }
            // Active state uses a fixed value built with 0.18f. Inactive falls back to the
            // palette's icon background.
            val iconBackground = if (isActive) {
                Color.White.copy(alpha = 0.18f)
            } else {
                palette.iconBackground
            }
            // Same pattern for the border: a fixed value built with 0.25f when active, otherwise
            // the palette border.
            val iconBorder = if (isActive) {
                Color.Black.copy(alpha = 0.25f)
            } else {
                palette.iconBorder
            }
            iconBadge(
                icon,
                iconBackground,
                textColor,
                Modifier,
                50.dp,
                13.dp,
                26.dp,
                iconBorder,
            )
            // Weight 1 with fill true lets the text column take all the width the icon and switch
            // leave free.
            Column(modifier = Modifier.weight(1f)) {
                val title = if (isActive) {
                    stringResource(R.string.home_status_active)
                } else {
                    stringResource(R.string.home_status_off)
                }
                Text(title, color = textColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                // The arguments must match the placeholder order in home_status_sub: subscription
                // count first, then the number of destinations.
                Text(
                    stringResource(R.string.home_status_sub, subscriptionCount, state.destinations.size),
                    color = textColor.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // The switch sits after the text column, at the row's end.
            switchToggle(isActive, onToggle)
        }
    }
}
