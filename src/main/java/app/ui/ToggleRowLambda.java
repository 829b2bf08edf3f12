package app.ui;

/**
 * Re-invokes switchToggle with the captured arguments. The defaults mask is passed through
 * untouched.
 */
public final class ToggleRowLambda implements o6.e_2 {
    public final boolean $checked;
    public final o6.c_2 $onChange;
    public final x0.o_2 $modifier;
    public final boolean $enabled;
    public final int $changed;
    public final int $default;

    public ToggleRowLambda(boolean checked, o6.c_2 onChange, x0.o_2 modifier, boolean enabled, int changed, int defaults) {
        this.$checked = checked;
        this.$onChange = onChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        // Only the captured flags are used, with the low bit forced on. The composer's own changed
        // argument is only cast to Integer.
        int changed = l0.d_2.S($changed | 1);
        UiComponents.switchToggle($checked, $onChange, $modifier, $enabled, composer, changed, $default);
        return b6.a0_2.a;
    }
}
