/*
 * Replays one UiComponents.styledText call from captured arguments each time the composition
 * runtime invokes it with a composer, returning Unit. The same text, kind, icon and modifier are
 * drawn again without the caller rebuilding them.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds the arguments of one styledText call so the call can run again with the same values.
 */
public final class StyledTextLambda implements Function2 {
    public final TagColor kind;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;
    public final String icon;
    public final String text;

    public StyledTextLambda(String text, TagColor kind, String icon, Modifier modifier, int changedFlags, int defaultFlags) {
        this.text = text;
        this.kind = kind;
        this.icon = icon;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // A composerObj that is not a Composer fails this cast with ClassCastException. changedObj
        // is never read, so the runtime's own mask for this call has no effect.
        Composer composer = (Composer) composerObj;
        // The low bit of changedFlags is always set before updateChangedFlags. defaultFlags passes through unchanged.
        int flags = updateChangedFlags(this.changedFlags | 1);
        UiComponents.styledText(this.text, this.kind, this.icon, this.modifier, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
