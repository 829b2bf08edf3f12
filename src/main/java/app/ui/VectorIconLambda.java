/*
 * Holds every argument of one vectorIcon call, so that the same call can be made again later with
 * whatever composer the callback is invoked with. The fields are set once in the constructor and
 * are read only by invoke.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one vectorIcon call. changedFlags, with bit 0 forced on, becomes the change flags, for example
 * 4 becomes 5. defaultFlags becomes $default.
 */
public final class VectorIconLambda implements Function2 {
    public final String name;
    public final Modifier modifier;
    public final float size;
    public final float strokeWidth;
    public final long tint;
    public final String contentDescription;
    public final int changedFlags;
    public final int defaultFlags;

    public VectorIconLambda(String name, Modifier modifier, float size, float strokeWidth, long tint,
                      String contentDescription, int changedFlags, int defaultFlags) {
        this.name = name;
        this.modifier = modifier;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.tint = tint;
        this.contentDescription = contentDescription;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        int changed = updateChangedFlags(changedFlags | 1);

        // defaultFlags is passed on unchanged, so each repeated call falls back to defaults for
        // the same parameters as the first call did.
        UiComponents.vectorIcon(name, modifier, size, strokeWidth, tint, contentDescription, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
