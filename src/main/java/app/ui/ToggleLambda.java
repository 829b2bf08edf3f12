/*
 * Wraps a toggle control as a composable lambda that takes a Composer and a changed value. It
 * captures a checked flag, a modifier and a size at construction and renders them later with one
 * of two drawing functions. The incoming changed value is always discarded, so the values stored
 * at construction alone decide what is drawn.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ToggleLambda implements Function2 {
    public final boolean checked;
    public final Modifier modifier;
    /**
     * Forwarded unchanged as the float size argument of the drawing call.
     */
    public final float size;
    public final int kind;

    /**
     * The fourth int is ignored. Kind 0 draws radioCheck and any other kind draws checkbox, both
     * with updateChangedFlags(1) as the flag word and no defaults.
     */
    public ToggleLambda(boolean checked, Modifier modifier, float size, int i, int kind) {
        this.kind = kind;
        this.checked = checked;
        this.modifier = modifier;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        switch (kind) {
            case 0: {
                // The captured checked, modifier and size reach the callee exactly as stored, so
                // changing them means building a new instance.
                int updateChangedFlags = updateChangedFlags(1);
                UiComponents.radioCheck(this.checked, this.modifier, this.size, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = updateChangedFlags(1);
                UiComponents.checkbox(this.checked, this.modifier, this.size, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
