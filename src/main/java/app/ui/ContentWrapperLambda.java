package app.ui;

public final class ContentWrapperLambda implements o6.e_2 {
    public final boolean $checked;
    public final o6.c_2 $onChange;
    public final int $changed;

    public ContentWrapperLambda(boolean checked, o6.c_2 onChange, int changed) {
        this.$checked = checked;
        this.$onChange = onChange;
        this.$changed = changed;
    }

    /**
     * Re-invokes variableChips with the captured arguments. The incoming changed value is only
     * cast to Integer; the stored one is passed on with its low bit set.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        int changed = l0.d_2.S($changed | 1);
        SmsScreensKt.variableChips($checked, $onChange, composer, changed);
        return b6.a0_2.a;
    }
}
