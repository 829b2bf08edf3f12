/*
 * Draws one of three small pieces of branded content, chosen by the variant number given at
 * construction. invoke branches once on variant, and colors is the only other input. Because the
 * last branch is else, every value other than 0 and 1, negatives included, draws the privacy
 * notice.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R

// Shared body of three small pieces of content that only need the brand colors:
// 0 = premium hero header, 1 = back chevron icon, anything else = privacy notice row.
class PremiumContentLambda(
    val colors: ThemeColors,
    val variant: Int,
) {

    @Composable
    operator fun invoke() {
        when (variant) {
            // The hero content is centered in a full-width column, so the badge and both texts
            // line up on one axis.
            0 -> Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The crown badge is larger than the one on the plan card and has a translucent
                // white border.
                iconBadge(
                    icon = "crown",
                    containerColor = colors.yellow,
                    tint = colors.yellowInk,
                    size = 64.dp,
                    corner = 16.dp,
                    iconSize = 34.dp,
                    borderColor = Color.White.copy(alpha = 0.3f),
                )
                Text(
                    text = stringResource(R.string.premium_hero_title),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.heroInk,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The subtitle is centered and drawn at 90% alpha, so that wrapped lines stay
                // centered under the title.
                Text(
                    text = stringResource(R.string.premium_hero_sub),
                    color = colors.heroInk.copy(alpha = 0.9f),
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }

            // This variant draws only the icon and has no click handling of its own.
            1 -> vectorIcon(
                name = "chevL",
                size = 20.dp,
                tint = colors.ink,
            )

            else -> Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(11.dp),
            ) {
                vectorIcon(
                    name = "shield",
                    size = 22.dp,
                    tint = colors.accent,
                )
                // The 21sp line height on 13sp text spaces out the body, which may run over
                // several lines beside the shield icon.
                Text(
                    text = stringResource(R.string.settings_privacy_body),
                    color = colors.ink,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21.sp,
                )
            }
        }
    }
}
