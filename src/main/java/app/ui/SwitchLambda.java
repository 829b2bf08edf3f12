package app.ui;

import b6.Unit;
import l0.Composer;

/**
 * Replays one badge call. Bit 0 is forced on in flags before updateChangedFlags, and delay is
 * passed as $default.
 */
public final class SwitchLambda implements o6.e_2 {
    public final x0.o_2 modifier;
    public final boolean checked;
    public final boolean enabled;
    public final e1.w_2 colors;
    public final long duration;
    public final t0.b_2 shape;
    public final int flags;
    public final int delay;

    public SwitchLambda(x0.o_2 modifier, boolean checked, boolean enabled, e1.w_2 colors,
                        long duration, t0.b_2 shape, int flags, int delay) {
        this.modifier = modifier;
        this.checked = checked;
        this.enabled = enabled;
        this.colors = colors;
        this.duration = duration;
        this.shape = shape;
        this.flags = flags;
        this.delay = delay;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 1;
        int $changed = l0.d_2.updateChangedFlags(flags | i2);
        int $default = delay;

        UiComponents.badge(modifier, checked, enabled, colors, duration, shape, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
