package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one confirmDialog call with the captured arguments. flags and modifierFlags are kept
 * exactly as they were given.
 */
public final class ButtonLambda implements Function2 {
    public final String text;
    public final String label;
    public final String hint;
    public final String description;
    public final Function0 onClick;
    public final Function0 icon;
    public final String tag;
    public final boolean enabled;
    public final int flags;
    public final int modifierFlags;

    public ButtonLambda(String text, String label, String hint, String description, Function0 onClick,
                        Function0 icon, String tag, boolean enabled, int flags, int modifierFlags) {
        this.text = text;
        this.label = label;
        this.hint = hint;
        this.description = description;
        this.onClick = onClick;
        this.icon = icon;
        this.tag = tag;
        this.enabled = enabled;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 1;
        // Bit 0 is always forced on before updateChangedFlags, whatever flags held. modifierFlags
        // passes through untouched as $default.
        int $changed = updateChangedFlags(flags | i2);
        int $default = modifierFlags;

        UiComponents.confirmDialog(text, label, hint, description, onClick, icon, tag, enabled, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
