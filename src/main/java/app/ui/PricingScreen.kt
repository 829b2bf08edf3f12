/*
 * Renders the premium purchase content into the caller's column: the current plan tag, two cards,
 * then one selectable row per plan option. Selection lives in the shared selected state, keyed by
 * productId, so tapping a row updates it and recomposition restyles every row. Each row's price
 * comes from state.planPrices when present, else from a string resource. A discount badge compares
 * that price with basePrice times the option's months.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.solvevex.smsredirector.R
import kotlin.math.roundToInt

class PricingScreen(
    val plan: PremiumPlan?,
    val colors: ThemeColors,
    val features: List<PremiumPlanOption>,
    val headerItems: List<Pair<String, Int>>,
    val state: MainUiState,
    val basePrice: Long?,
    val selected: MutableState<String?>
) {
    @Composable
    fun BrandScreen(scope: ColumnScope) {
        // Shows the plan tag only when a plan is set; null skips it.
        plan?.let {
            styledText(stringResource(it.labelRes), TagColor.Yellow, "crown")
        }

        card(containerColor = colors.teal, contentColor = colors.onTeal) {
            PremiumContentLambda(colors, 0)()
        }
        card {
            RuleSectionContent(headerItems, 2, colors)()
        }

        features.forEach { option ->
            val isSelected = selected.value == option.productId
            val appTheme = LocalAppTheme.current
            val shape = RoundedCornerShape(appTheme.dimens.cornerRadius)
            // A price loaded into planPrices for this productId takes precedence over the bundled
            // string.
            val customPrice = state.planPrices[option.productId]
            val casPrice = customPrice ?: stringResource(option.price)
            val numericPrice = parseDigits(casPrice)
            // Only multi-month options can get a badge. Example: basePrice 100000, months 3, price
            // 255000 gives a total of 300000 and (300000 − 255000) / 300000 × 100 = 15, shown as
            // 15%. A price at or above the total gives zero or less, and takeIf drops it.
            val discountPercent =
                if (option.months > 1 && basePrice != null && numericPrice != null) {
                    val totalBeforeDiscount = basePrice * option.months
                    // Guards the division against a zero or negative base.
                    if (totalBeforeDiscount > 0) {
                        ((totalBeforeDiscount - numericPrice).toDouble() / totalBeforeDiscount * 100).roundToInt()
                            .takeIf { it > 0 }
                    } else {
                        null
                    }
                } else {
                    null
                }
            // The selected option gets an offset outline behind it
            val highlight = if (isSelected) {
                val offset = appTheme.shadow.offset
                val borderColor = colors.border
                Modifier.drawBehind {
                    // The outline is shifted by the theme's shadow offset, converted from dp to
                    // pixels, so it shows past the row's edge as a hard drop shadow.
                    translate(offset.x.toPx(), offset.y.toPx()) {
                        drawOutline(shape.createOutline(size, layoutDirection, this), borderColor)
                    }
                }
            } else {
                Modifier
            }
            // Modifier order matters: the offset outline is drawn first, then the background and
            // border. Clip before clickable keeps the ripple inside the rounded shape, and padding
            // last insets only the content.
            Row(
                modifier = highlight
                    .fillMaxWidth()
                    .background(if (isSelected) colors.tealSoft else colors.surface, shape)
                    .border(appTheme.dimens.borderWidth, if (isSelected) colors.teal else colors.border, shape)
                    .clip(shape)
                    .clickable { selected.value = option.productId }
                    .padding(15.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Radio-style indicator: filled teal with a check when selected, an empty bordered
                // circle otherwise.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(if (isSelected) colors.teal else Color.Transparent, CircleShape)
                        .border(appTheme.dimens.borderWidth, if (isSelected) colors.teal else colors.border, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (isSelected) {
                        vectorIcon(name = "check", size = 15.dp, strokeWidth = 3f, tint = colors.onTeal)
                    }
                }
                // weight(1f) lets the label column take the remaining width, pushing the price to
                // the right edge.
                Column(Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(option.label),
                            color = colors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // premium_discount_format receives the integer percent as its argument.
                        if (discountPercent != null) {
                            styledText(
                                stringResource(R.string.premium_discount_format, discountPercent),
                                TagColor.Yellow
                            )
                        }
                    }
                    Text(
                        stringResource(option.per),
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    // Shows the same price string that was used for the discount calculation.
                    Text(
                        customPrice ?: stringResource(option.price),
                        color = colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Only resource prices get the separate currency line; planPrices text is
                    // shown as it comes.
                    if (customPrice == null) {
                        Text(
                            stringResource(R.string.premium_toman),
                            color = colors.textSecondary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}
