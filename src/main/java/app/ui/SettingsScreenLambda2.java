package app.ui;

/**
 * Calls actionButton again with the captured text, colors, shapes, styles and selection state,
 * plus three flag words.
 */
public final class SettingsScreenLambda2 implements o6.e_2 {
    public final String text;
    public final o6.a_2 onClick;
    public final x0.o_2 modifier;
    public final ButtonColors colors;
    public final ButtonShapes shapes;
    public final boolean enabled;
    public final boolean outlined;
    public final String iconText;
    public final e1.w_2 labelStyle;
    public final e1.w_2 textStyle;
    public final boolean selected;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    public SettingsScreenLambda2(String text, o6.a_2 onClick, x0.o_2 modifier, ButtonColors colors, ButtonShapes shapes, boolean enabled, boolean outlined, String iconText, e1.w_2 labelStyle, e1.w_2 textStyle, boolean selected, int changedFlags, int changedFlags2, int changedFlags3) {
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
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        // Only the first word gets bit 1 before S. The second goes through S as stored and the
        // third is passed raw, so words 2, 2, 2 become S(3), S(2) and 2.
        int updateChangedFlags = l0.d_2.S(this.changedFlags | 1);
        int updateChangedFlags2 = l0.d_2.S(this.changedFlags2);
        UiComponents.actionButton(this.text, this.onClick, this.modifier, this.colors, this.shapes, this.enabled, this.outlined, this.iconText, this.labelStyle, this.textStyle, this.selected, composer, updateChangedFlags, updateChangedFlags2, this.changedFlags3);
        return b6.a0_2.a;
    }
}
