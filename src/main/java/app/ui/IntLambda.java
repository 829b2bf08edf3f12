package app.ui;

/**
 * Re-invokes simSelector with the captured value, enabled flag and callback. The boxed value is
 * passed as is, and changed gets its low bit set.
 */
public final class IntLambda implements o6.e_2 {
    public final Integer $value;
    public final boolean $enabled;
    public final o6.c_2 $onChange;
    public final int $changed;

    public IntLambda(Integer value, boolean enabled, o6.c_2 onChange, int changed) {
        this.$value = value;
        this.$enabled = enabled;
        this.$onChange = onChange;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        int changed = l0.d_2.S($changed | 1);
        SmsScreensKt.simSelector($value, $enabled, $onChange, composer, changed);
        return b6.a0_2.a;
    }
}
