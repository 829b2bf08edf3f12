package app.ui;

/**
 * Re-invokes iconButton with every captured argument. Two flag words travel separately: the first
 * gets its low bit set before the call, and the second is passed unchanged.
 */
public final class TextStyleLambda2 implements o6.e_2 {
    public final String $text;
    public final o6.a_2 $onClick;
    public final x0.o_2 $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final float $alpha;
    public final float $density;
    public final long $style;
    public final String $hint;
    public final int $changed;
    public final int $changed1;

    public TextStyleLambda2(String text, o6.a_2 onClick, x0.o_2 modifier, boolean enabled, boolean readOnly, float alpha,
            float density, long style, String hint, int changed, int changed1) {
        this.$text = text;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$alpha = alpha;
        this.$density = density;
        this.$style = style;
        this.$hint = hint;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        int changed = l0.d_2.S($changed | 1);
        UiComponents.iconButton($text, $onClick, $modifier, $enabled, $readOnly, $alpha, $density, $style, $hint,
                composer, changed, $changed1);
        return b6.a0_2.a;
    }
}
