/*
 * Emits the content of the home status card. It builds one row layout node by hand through the
 * composer, and inside it an icon badge, a column node with the title and a line of counts, and
 * the on/off switch. Each node is started, given its measure policy, locals, key hash and
 * modifier, filled with children, then ended. The card holds no state of its own. Toggles leave
 * through onToggle, and every colour and text comes from the captured fields.
 */
package app.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import ir.solvevex.smsredirector.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.ui.res.StringResources_androidKt.stringResource;

/**
 * Status card row: state icon, a weighted title and subtitle column, then the toggle switch.
 * isActive picks the icon, colours and title.
 */
final class StatusCardContent implements Function2<Composer, Integer, Unit> {
    /**
     * Chooses between the two icons, the badge colours and the two titles. The switch also shows
     * this value.
     */
    public final boolean isActive;
    /**
     * Read only when inactive, for the badge background and border.
     */
    public final ThemeColors palette;
    /**
     * Used for the badge, for the title and, at 0.85 alpha, for the count line.
     */
    public final long textColor;
    /**
     * Receives the switch's new value. isActive is final, so the card changes only when the caller
     * builds a new instance with the new flag.
     */
    public final Function1<Boolean, Unit> onToggle;
    /**
     * The first value in the count line. With 2 here and 3 destinations in state, the format
     * receives the array {2, 3}.
     */
    public final int subscriptionCount;
    public final MainUiState state;

    StatusCardContent(boolean isActive, ThemeColors palette, long textColor, Function1<Boolean, Unit> onToggle, int subscriptionCount, MainUiState state) {
        this.isActive = isActive;
        this.palette = palette;
        this.textColor = textColor;
        this.onToggle = onToggle;
        this.subscriptionCount = subscriptionCount;
        this.state = state;
    }

    @Override
    public Unit invoke(
        Composer composer,
        Integer changed
    ) {
        // changed and 3 == 2 means no input changed. The body is skipped only then, and only if
        // the composer allows skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = ComposeInterop.padding(
                Modifier.Companion,
                17f
            );
            Arrangement arrangement = Arrangement.INSTANCE;
            // Items in the row are spaced by 13 and centred vertically, so the badge, the text
            // column and the switch share one centre line.
            Arrangement.HorizontalOrVertical spacing = ComposeInterop.spacedBy(13f);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy =
                RowKt.rowMeasurePolicy(
                    spacing,
                    verticalAlignment,
                    composer,
                    54
                );
            // The hash, locals and modifier are captured here and written into the node below once
            // it exists.
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves any composed modifiers against this composer, so the
            // node receives a plain modifier chain.
            Modifier composed = ComposedModifierKt.materializeModifier(composer, modifier);
            // Every startReusableNode here needs a matching endNode below, or the node tree goes
            // out of balance.
            composer.startReusableNode();
            // A new layout node is created only on first insertion. Later recompositions reuse the
            // existing node.
            if (composer.getInserting()) {
                composer.createNode(
                    ComposeUiNode.Companion.getConstructor()
                );
            } else {
                // useNode moves the composer onto the node already at this position, so the
                // setters below update that node instead of building a new one.
                composer.useNode();
            }
            // The row's measure policy, locals, key hash and modifier are written in this order,
            // and the column below repeats the same order.
            ComposeInterop.set(
                composer,
                rowPolicy,
                ComposeUiNode.Companion.getSetMeasurePolicy()
            );
            ComposeInterop.set(
                composer,
                localMap,
                ComposeUiNode.Companion.getSetResolvedCompositionLocals()
            );
            // The key hash is written to the node only on insert or when it differs from the
            // remembered value. This avoids a redundant apply on each recomposition.
            if (composer.getInserting() || !(java.util.Objects.equals(composer.rememberedValue(), rowKeyHash))) {
                composer.updateRememberedValue(rowKeyHash);
                composer.apply(
                    rowKeyHash,
                    ComposeUiNode.Companion.getSetCompositeKeyHash()
                );
            }
            ComposeInterop.set(
                composer,
                composed,
                ComposeUiNode.Companion.getSetModifier()
            );
            String icon;
            if (isActive) {
                icon = "zap";
            } else {
                icon = "moon";
            }
            // Active state uses a fixed value built with 0.18f. Inactive falls back to the
            // palette's icon background.
            long iconBackground;
            if (isActive) {
                iconBackground = ComposeInterop.withAlpha(
                    0.18f,
                    ColorKt.Color(0xFFFFFFFF)
                );
            } else {
                iconBackground = palette.getIconBackground();
            }
            // Same pattern for the border: a fixed value built with 0.25f when active, otherwise
            // the palette border.
            long iconBorder;
            if (isActive) {
                iconBorder = ComposeInterop.withAlpha(
                    0.25f,
                    ColorKt.Color(0xFF000000)
                );
            } else {
                iconBorder = palette.getIconBorder();
            }
            // The badge receives textColor, the same colour as the title, together with the
            // background and border chosen above. The remaining numbers are the same on every
            // call.
            UiComponents.iconBadge(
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
                8
            );
            // Weight modifiers require a weight above zero. The constant 1.0f always passes.
            if (!(1.0f > 0.0)) {
                throw new IllegalArgumentException(
                    "invalid weight 1.0; must be greater than zero"
                );
            }
            // Weight 1 with fill true lets the text column take all the width the icon and switch
            // leave free.
            Modifier flowRow = new LayoutWeightElement(
                1.0f,
                true
            );
            // The column stacks from the top with start alignment, so the title sits above the
            // count line and both align to the leading edge.
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal alignment = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(
                columnArrangement,
                alignment,
                composer,
                0
            );
            // The column node follows the same create-or-reuse and key-hash steps as the row
            // above.
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap map = composer.getCurrentCompositionLocalMap();
            // The weight element is materialized against the composer in the same way as the row's
            // padding, and it is the column's only modifier.
            Modifier composed2 = ComposedModifierKt.materializeModifier(composer, flowRow);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(
                    ComposeUiNode.Companion.getConstructor()
                );
            } else {
                composer.useNode();
            }
            ComposeInterop.set(
                composer,
                columnPolicy,
                ComposeUiNode.Companion.getSetMeasurePolicy()
            );
            ComposeInterop.set(
                composer,
                map,
                ComposeUiNode.Companion.getSetResolvedCompositionLocals()
            );
            if (composer.getInserting() || !(java.util.Objects.equals(composer.rememberedValue(), columnKeyHash))) {
                composer.updateRememberedValue(columnKeyHash);
                composer.apply(
                    columnKeyHash,
                    ComposeUiNode.Companion.getSetCompositeKeyHash()
                );
            }
            ComposeInterop.set(
                composer,
                composed2,
                ComposeUiNode.Companion.getSetModifier()
            );
            // The title is read through stringResource on every recomposition that is not skipped,
            // so it follows isActive and the current configuration.
            String title;
            if (isActive) {
                title = stringResource(
                    R.string.home_status_active,
                    composer,
                    0);
            } else {
                title = stringResource(
                    R.string.home_status_off,
                    composer,
                    0);
            }
            // The title uses size 17 and semi-bold weight, against 13 and normal weight for the
            // count line, so it reads as the heading.
            ComposeInterop.materialText(
                title,
                Modifier.Companion,
                textColor,
                17f,
                FontWeight.Companion.getSemiBold(),
                false,
                true,
                1,
                composer,
                0
            );
            // The arguments must match the placeholder order in home_status_sub: subscription
            // count first, then the number of destinations.
            ComposeInterop.materialText(
                stringResource(
                    R.string.home_status_sub,
                    new Object[]{subscriptionCount, state.getDestinations().size()},
                    composer,
                    0),
                Modifier.Companion,
                ComposeInterop.withAlpha(
                    0.85f,
                    textColor
                ),
                13f,
                FontWeight.Companion.getNormal(),
                false,
                true,
                Integer.MAX_VALUE,
                composer,
                0
            );
            // This closes the column. The switch is then emitted as a row child, so it sits after
            // the text.
            composer.endNode();
            // The switch reads isActive, the same flag that chose the icon and the title, so all
            // three change together when the caller passes a new value.
            UiComponents.switchToggle(
                isActive,
                onToggle,
                null,
                false,
                composer,
                24576,
                12
            );
            // This closes the row opened at the start.
            composer.endNode();
        } else {
            // When skipped, the previous emission of this group is kept as is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
