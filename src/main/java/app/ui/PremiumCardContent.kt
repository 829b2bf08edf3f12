/*
 * Lays out a centered card, at most 440dp wide, with an optional bold title, a scrollable body and
 * an optional row of actions. Callers pass the body and the actions as composable slots that run
 * in Column and Row scopes, so they can use those scopes' modifiers. The title color comes from
 * the palette that is passed in.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PremiumCardContent(
    title: String?,
    detail: @Composable ColumnScope.() -> Unit,
    action: (@Composable RowScope.() -> Unit)?,
    palette: ThemeColors
) {
    // The 24dp padding keeps the card off the screen edges, and centering matters only when the
    // screen is wider than 488dp, the 440dp card plus the padding.
    Box(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        AppCard(modifier = Modifier.widthIn(max = 440.dp).fillMaxWidth()) {
            Column(modifier = Modifier.padding(18.dp)) {
                // A null title drops both the title row and its 14dp spacer, so the body starts
                // right at the card's 18dp inner padding.
                if (title != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            color = palette.ink,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(14.dp))
                }
                // Scrollable body, capped in height so the actions stay visible.
                Column(
                    modifier = Modifier.heightIn(max = 460.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Children of detail are spaced 12dp apart, and once they grow past 460dp tall
                    // they scroll inside the card instead of pushing the actions down.
                    detail()
                }
                // A null action also removes the 16dp spacer, so no empty gap is left under the
                // body.
                if (action != null) {
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // All actions share one full-width row, 10dp apart and vertically
                        // centered.
                        action()
                    }
                }
            }
        }
    }
}
