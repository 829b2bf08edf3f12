package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one card call. Bit 0 is forced on in flags before updateChangedFlags, and delay is
 * passed as $default.
 */
public final class SwitchLambda implements Function2 {
    public final Modifier modifier;
    public final boolean checked;
    public final boolean enabled;
    public final Color colors;
    public final long duration;
    public final ComposableLambdaImpl shape;
    public final int flags;
    public final int delay;

    public SwitchLambda(Modifier modifier, boolean checked, boolean enabled, Color colors,
                        long duration, ComposableLambdaImpl shape, int flags, int delay) {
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
        int $changed = updateChangedFlags(flags | i2);
        int $default = delay;

        UiComponents.card(modifier, checked, enabled, colors, duration, (Function2) shape, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
