/*
 * Replays one UiComponents.switchToggle call from captured arguments each time the runtime invokes
 * it with a composer, returning Unit. checked, the change callback, the modifier and enabled are
 * fixed per instance, so showing a different checked value needs a new instance.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes switchToggle with the captured arguments. The defaultFlags mask is passed through
 * untouched.
 */
public final class SwitchToggleLambda implements Function2 {
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public SwitchToggleLambda(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Only the captured flags are used, with the low bit forced on. The composer's own changed
        // argument is only cast to Integer.
        int changed = updateChangedFlags(changedFlags | 1);
        UiComponents.switchToggle(checked, onCheckedChange, modifier, enabled, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
