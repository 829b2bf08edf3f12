package app.ui;

/**
 * Re-invokes selectableChip with the captured text, enabled flag and click handler. Changed is
 * always built from 1, and the constructor's changed argument is not kept.
 */
public final class TextFieldLambda implements o6.e_2 {
    public final String $text;
    public final boolean $enabled;
    public final o6.a_2 $onClick;

    public TextFieldLambda(String text, boolean enabled, o6.a_2 onClick, int changed) {
        this.$text = text;
        this.$enabled = enabled;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        int changed = l0.d_2.S(1);
        SmsScreensKt.selectableChip($text, $enabled, $onClick, composer, changed);
        return b6.a0_2.a;
    }
}
