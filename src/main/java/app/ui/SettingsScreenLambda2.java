package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls actionButton again with the captured text, colors, shapes, styles and selection state,
 * plus three flag words.
 */
public final class SettingsScreenLambda2 implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ButtonStyle colors;
    public final ButtonSize shapes;
    public final boolean enabled;
    public final boolean outlined;
    public final String iconText;
    public final Color labelStyle;
    public final Color textStyle;
    public final boolean selected;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    public SettingsScreenLambda2(String text, Function0 onClick, Modifier modifier, ButtonStyle colors, ButtonSize shapes, boolean enabled, boolean outlined, String iconText, Color labelStyle, Color textStyle, boolean selected, int changedFlags, int changedFlags2, int changedFlags3) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.colors = colors;
        this.shapes = shapes;
        this.enabled = enabled;
        this.outlined = outlined;
        this.iconText = iconText;
        this.labelStyle = labelStyle;
        this.textStyle = textStyle;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Only the first word gets bit 1 before S. The second goes through S as stored and the
        // third is passed raw, so words 2, 2, 2 become S(3), S(2) and 2.
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = updateChangedFlags(this.changedFlags2);
        UiComponents.actionButton(this.text, this.onClick, this.modifier, this.colors, this.shapes, this.enabled, this.outlined, this.iconText, this.labelStyle, this.textStyle, this.selected, composer, updateChangedFlags, updateChangedFlags2, this.changedFlags3);
        return Unit.INSTANCE;
    }
}
