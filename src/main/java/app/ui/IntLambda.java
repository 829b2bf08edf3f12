package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes simSelector with the captured value, enabled flag and callback. The boxed value is
 * passed as is, and changed gets its low bit set.
 */
public final class IntLambda implements Function2 {
    public final Integer $value;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final int $changed;

    public IntLambda(Integer value, boolean enabled, Function1 onChange, int changed) {
        this.$value = value;
        this.$enabled = enabled;
        this.$onChange = onChange;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags($changed | 1);
        SmsScreensKt.SimSelector($value, $enabled, $onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
