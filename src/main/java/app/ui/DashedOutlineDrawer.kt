/*
 * Strokes a dashed line along a composable's shape, as a function run on a DrawScope. Each call
 * converts the dp width to pixels and builds a dash pattern from it. It then asks the shape for an
 * outline at the current size and layout direction, and strokes that outline according to its
 * kind.
 */
package app.ui

import android.graphics.DashPathEffect
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedOutlineDrawer(
    private val strokeWidthDp: Dp,
    private val shape: CornerBasedShape,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val strokeWidth = strokeWidthDp.toPx()
            // Dashes are three stroke widths long with gaps of two, starting at phase 0; for
            // example, 2dp at density 2 gives a 4px line, 12px dashes and 8px gaps.
            val stroke = Stroke(
                width = strokeWidth,
                pathEffect = DashPathEffect(
                    floatArrayOf(strokeWidthDp.toPx() * 3, strokeWidthDp.toPx() * 2),
                    0.0f
                ).toComposePathEffect()
            )
            val outline = shape.createOutline(size, layoutDirection, this)
            when (outline) {
                is Outline.Rounded -> {
                    // A rounded outline holds a RoundRect rather than a path, so it is added to a
                    // fresh Path before stroking.
                    val path = Path()
                    path.addRoundRect(outline.roundRect)
                    drawPath(path, color, style = stroke)
                }

                is Outline.Generic -> drawPath(outline.path, color, style = stroke)

                is Outline.Rectangle -> drawRect(color, size = size, style = stroke)
            }
        }
    }
}
