/*
 * Restart lambda for chip. When Compose re-runs the scope, it calls invoke with a composer, and
 * invoke calls chip again with the captured label, click handler, modifier, selection and icons,
 * so the chip redraws with the same inputs it last had.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ChipLambda implements Function2 {
    /**
     * Captured chip arguments, stored unchanged and replayed positionally in invoke.
     */
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean selected;
    public final String icon;
    public final String trailingIcon;
    public final Color trailingIconColor;
    /**
     * changedFlags is adjusted in invoke, while defaultFlags reaches chip exactly as stored.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ChipLambda(String label, Function0 onClick, Modifier modifier, boolean selected, String icon, String trailingIcon, Color trailingIconColor, int changedFlags, int defaultFlags) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.selected = selected;
        this.icon = icon;
        this.trailingIcon = trailingIcon;
        this.trailingIconColor = trailingIconColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is set on changedFlags before updateChangedFlags, while defaultFlags is forwarded raw as the last
        // argument. For example, changedFlags 6 goes in as updateChangedFlags(7) and defaultFlags 6 stays 6.
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        // The argument order must follow chip's parameters, because icon and trailingIcon are both
        // Strings and a swap would still compile.
        UiComponents.chip(this.label, this.onClick, this.modifier, this.selected, this.icon, this.trailingIcon, this.trailingIconColor, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
