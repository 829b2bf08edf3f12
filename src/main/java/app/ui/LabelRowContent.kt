/*
 * Draws a centered, full-width header column in one of two forms chosen by kind. The first is a
 * large single-line title above a muted subtitle. The second is a brand icon above a status label
 * and an optional message. The title and subtitle slots are untyped and cast per form, so a caller
 * must pair kind with matching values: Strings for the first form, BrandInfo and StatusDetail for
 * the second.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.StatusDetail

class LabelRowContent(
    val title: Any?,
    val color: Color,
    val subtitle: Any?,
    val kind: Int,
) {
    // kind 0 shows a title with a subtitle, any other kind a brand with its status
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> titleColumn()
            else -> brandColumn()
        }
    }

    @Composable
    private fun titleColumn() {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 13.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With maxLines = 1 and no overflow set, a long title or subtitle is clipped
                // rather than wrapped.
                Text(
                    text = title as String,
                    color = color,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // Only the title follows color; the subtitle takes inkSoft from the current app
                // theme.
                Text(
                    text = subtitle as String,
                    color = LocalAppTheme.current.colors.inkSoft,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
    }

    @Composable
    private fun brandColumn() {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With a kind other than 0, title must be a BrandInfo and subtitle a StatusDetail,
                // or these casts throw.
                val brand = title as BrandInfo
                val detail = subtitle as StatusDetail
                // The icon is picked by the brand's name and tinted with the same color as the
                // status text.
                vectorIcon(brand.name, size = 40.dp, strokeWidth = 2.4f, tint = color)
                Text(
                    text = detail.status.statusLabel(),
                    color = color,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                // Reading message once into a local lets the null check smart-cast it. When
                // present, it is drawn at 85% of color's alpha, so it looks lighter than the
                // status.
                val message = detail.message
                if (message != null) {
                    Text(
                        text = message,
                        color = color.copy(alpha = 0.85f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        style = brandTextStyle()
                    )
                }
            }
    }
}
