package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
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
): (Composer, Int) -> Unit {
    @Suppress("ObjectLiteralToLambda")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // changed and 3 == 2 means no input changed. The body is skipped only then, and only if
        // the composer allows skipping.
        if (changed and 3 != 2 || !composer.skipping) {
            val modifier = androidx.compose.foundation.layout.b_2.h(
                Modifier,
                17f,
            )
            val arrangement = Arrangement
            val spacing = arrangement.spacedBy(13.dp)
            val verticalAlignment = Alignment.CenterVertically
            val rowPolicy =
                rowMeasurePolicy(
                    spacing,
                    verticalAlignment,
                    composer,
                    54,
                )
            val rowKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val composed = composer.materialize(modifier)
            // Every startReusableNode here needs a matching endNode below, or the node tree goes
            // out of balance.
            composer.startReusableNode()
            // A new layout node is created only on first insertion. Later recompositions reuse the
            // existing node.
            if (composer.inserting) {
                composer.createNode(
                    ComposeUiNode.Constructor,
                )
            } else {
                composer.useNode()
            }
            l0.d_2.P(
                rowPolicy,
                composer,
                ComposeUiNode.SetMeasurePolicy,
            )
            l0.d_2.P(
                localMap,
                composer,
                ComposeUiNode.SetResolvedCompositionLocals,
            )
            // The key hash is written to the node only on insert or when it differs from the
            // remembered value. This avoids a redundant apply on each recomposition.
            if (composer.inserting || !(composer.rememberedValue() == rowKeyHash)) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(
                    rowKeyHash,
                    ComposeUiNode.SetCompositeKeyHash,
                )
            }
            l0.d_2.P(
                composed,
                composer,
                ComposeUiNode.SetModifier,
            )
            val icon = if (isActive) {
                "zap"
            } else {
                "moon"
            }
            // Active state uses a fixed value built with 0.18f. Inactive falls back to the
            // palette's icon background.
            val iconBackground = if (isActive) {
                e1.w_2.b(
                    0.18f,
                    e1.w_2.c,
                )
            } else {
                palette.iconBackground
            }
            // Same pattern for the border: a fixed value built with 0.25f when active, otherwise
            // the palette border.
            val iconBorder = if (isActive) {
                e1.w_2.b(
                    0.25f,
                    e1.w_2.b,
                )
            } else {
                palette.iconBorder
            }
            statusIcon(
                icon,
                iconBackground,
                textColor,
                null,
                50f,
                13f,
                26f,
                iconBorder,
                composer,
                1794048,
                8,
            )
            // Weight modifiers require a weight above zero. The constant 1.0f always passes.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException(
                    "invalid weight 1.0; must be greater than zero",
                )
            }
            // Weight 1 with fill true lets the text column take all the width the icon and switch
            // leave free.
            val flowRow = LayoutWeightElement(
                1.0f,
                true,
            )
            val columnArrangement = Arrangement.Top
            val alignment = Alignment.Start
            val columnPolicy = columnMeasurePolicy(
                columnArrangement,
                alignment,
                composer,
                0,
            )
            // The column node follows the same create-or-reuse and key-hash steps as the row
            // above.
            val columnKeyHash = composer.compoundKeyHash
            val map = composer.currentCompositionLocalMap
            val composed2 = composer.materialize(flowRow)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(
                    ComposeUiNode.Constructor,
                )
            } else {
                composer.useNode()
            }
            l0.d_2.P(
                columnPolicy,
                composer,
                ComposeUiNode.SetMeasurePolicy,
            )
            l0.d_2.P(
                map,
                composer,
                ComposeUiNode.SetResolvedCompositionLocals,
            )
            if (composer.inserting || !(composer.rememberedValue() == columnKeyHash)) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(
                    columnKeyHash,
                    ComposeUiNode.SetCompositeKeyHash,
                )
            }
            l0.d_2.P(
                composed2,
                composer,
                ComposeUiNode.SetModifier,
            )
            val title = if (isActive) {
                q4.t_2.t0(
                    R.string.home_status_active,
                    composer,
                )
            } else {
                q4.t_2.t0(
                    R.string.home_status_off,
                    composer,
                )
            }
            i0.o0_2.b(
                title,
                null,
                textColor,
                z7.l_2.D(17),
                j2.u_2.m,
                null,
                0,
                null,
                0,
                0,
                false,
                1,
                0,
                null,
                composer,
                199680,
                3072,
                122834,
            )
            // The arguments must match the placeholder order in home_status_sub: subscription
            // count first, then the number of destinations.
            i0.o0_2.b(
                q4.t_2.u0(
                    R.string.home_status_sub,
                    arrayOf<Any>(subscriptionCount, state.destinations.size),
                    composer,
                ),
                null,
                e1.w_2.b(
                    0.85f,
                    textColor,
                ),
                z7.l_2.D(13),
                j2.u_2.k,
                null,
                0,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                composer,
                199680,
                0,
                131026,
            )
            // This closes the column. The switch is then emitted as a row child, so it sits after
            // the text.
            composer.endNode()
            statusSwitch(
                isActive,
                onToggle,
                null,
                false,
                composer,
                24576,
                12,
            )
            // This closes the row opened at the start.
            composer.endNode()
        } else {
            // When skipped, the previous emission of this group is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
