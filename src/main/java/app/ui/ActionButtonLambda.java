/*
 * Restart lambda for actionButton. When Compose re-runs the scope, it calls invoke with a
 * composer, and invoke calls actionButton again with every captured argument in the same order,
 * followed by the three flag words. The incoming changed argument is unboxed and then discarded,
 * so only the stored words reach the call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls actionButton again with the captured text, style, size, switches, icon and colours,
 * plus three flag words.
 */
public final class ActionButtonLambda implements Function2 {
    /**
     * Captured arguments of one actionButton call, replayed unchanged each time invoke runs.
     */
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ButtonStyle style;
    public final ButtonSize size;
    public final boolean fullWidth;
    public final boolean enabled;
    public final String icon;
    public final Color contentColor;
    public final Color containerColor;
    public final boolean dashed;
    /**
     * The three flag words actionButton received, stored as given; they are adjusted only in
     * invoke.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    public ActionButtonLambda(String text, Function0 onClick, Modifier modifier, ButtonStyle style, ButtonSize size, boolean fullWidth, boolean enabled, String icon, Color contentColor, Color containerColor, boolean dashed, int changedFlags, int changedFlags2, int changedFlags3) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.size = size;
        this.fullWidth = fullWidth;
        this.enabled = enabled;
        this.icon = icon;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.dashed = dashed;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Only the first word gets bit 1 before updateChangedFlags. The second goes through
        // updateChangedFlags as stored and the third is passed raw, so words 2, 2, 2 become
        // updateChangedFlags(3), updateChangedFlags(2) and 2.
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = updateChangedFlags(this.changedFlags2);
        // Argument order must match actionButton's parameters exactly, since the fields are
        // positional; swapping two same-typed ones such as fullWidth and enabled would still
        // compile.
        UiComponents.actionButton(this.text, this.onClick, this.modifier, this.style, this.size, this.fullWidth, this.enabled, this.icon, this.contentColor, this.containerColor, this.dashed, composer, updateChangedFlags, updateChangedFlags2, this.changedFlags3);
        // Unit is returned because Function2 must produce an Object.
        return Unit.INSTANCE;
    }
}
