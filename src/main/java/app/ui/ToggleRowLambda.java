package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes switchToggle with the captured arguments. The defaults mask is passed through
 * untouched.
 */
public final class ToggleRowLambda implements Function2 {
    public final boolean $checked;
    public final Function1 $onChange;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final int $changed;
    public final int $default;

    public ToggleRowLambda(boolean checked, Function1 onChange, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.$checked = checked;
        this.$onChange = onChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Only the captured flags are used, with the low bit forced on. The composer's own changed
        // argument is only cast to Integer.
        int changed = updateChangedFlags($changed | 1);
        UiComponents.switchToggle($checked, $onChange, $modifier, $enabled, composer, changed, $default);
        return Unit.INSTANCE;
    }
}
