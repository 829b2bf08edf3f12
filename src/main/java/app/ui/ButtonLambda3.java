package app.ui;

/**
 * Re-invokes bottomSheet with the captured arguments. Only the stored changed value is passed on,
 * with its low bit set; the incoming one is only cast to Integer.
 */
public final class ButtonLambda3 implements o6.e_2 {
    public final o6.a_2 $onClick;
    public final x0.o_2 $modifier;
    public final String $contentDescription;
    public final IconSpec $key;
    public final o6.f_2 $sheetState;
    public final t0.b_2 $context;
    public final int $changed;

    public ButtonLambda3(o6.a_2 onClick, x0.o_2 modifier, String contentDescription, IconSpec key, o6.f_2 sheetState,
            t0.b_2 context, int changed) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$contentDescription = contentDescription;
        this.$key = key;
        this.$sheetState = sheetState;
        this.$context = context;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        int changed = l0.d_2.S($changed | 1);
        UiComponents.bottomSheet($onClick, $modifier, $contentDescription, $key, $sheetState, $context, composer, changed);
        return b6.a0_2.a;
    }
}
