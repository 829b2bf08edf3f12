/*
 * Lets Compose rerun one textButton call: invoke casts the first argument to the Composer, builds
 * the flag word from the stored changedFlags, and calls UiComponents.textButton with the stored
 * values.
 */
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
public final class TextButtonLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final String icon;
    /**
     * The color is a Color packed into a long, the form a Color value class takes when Java passes
     * it, so it goes to textButton unchanged.
     */
    public final long color;
    public final String text;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameters arrive in textButton's order, text first, not in field order.
     */
    public TextButtonLambda(String text, Function0 onClick, Modifier modifier, String icon, long color, int changedFlags, int defaultFlags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.icon = icon;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The low bit of changedFlags is always set before updateChangedFlags. defaultFlags passes through
        // unchanged as the last argument.
        int flags = updateChangedFlags(this.changedFlags | 1);
        UiComponents.textButton(this.text, this.onClick, this.modifier, this.icon, this.color, composer, flags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
