package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds the arguments of one textButton call so the call can run again with the same values.
 */
public final class LabelledAction implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final String description;
    public final long color;
    public final String label;
    public final int changed;
    public final int scanDirection;

    public LabelledAction(String str, Function0 clickAction, Modifier modifier, String str2, long j, int i, int i2) {
        this.label = str;
        this.onClick = clickAction;
        this.modifier = modifier;
        this.description = str2;
        this.color = j;
        this.changed = i;
        this.scanDirection = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit of changed is always set before updateChangedFlags. scanDirection passes through
        // unchanged as the last argument.
        int flags = updateChangedFlags(this.changed | 1);
        UiComponents.textButton(this.label, this.onClick, this.modifier, this.description, this.color, composer, flags, this.scanDirection);
        return Unit.INSTANCE;
    }
}
