/*
 * Restart lambda for card. When Compose re-runs the scope, it calls invoke with a composer, and
 * invoke calls card again with the captured modifier, switches, colours and content.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one card call. Bit 0 is forced on in changedFlags before updateChangedFlags, and defaultFlags is
 * passed as $default.
 */
public final class CardLambda implements Function2 {
    public final Modifier modifier;
    public final boolean flat;
    public final boolean muted;
    public final Color containerColor;
    /**
     * contentColor is held as a raw long while containerColor is a Color object, and each reaches
     * card in that form.
     */
    public final long contentColor;
    public final ComposableLambdaImpl content;
    public final int changedFlags;
    public final int defaultFlags;

    public CardLambda(Modifier modifier, boolean flat, boolean muted, Color containerColor,
                        long contentColor, ComposableLambdaImpl content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.flat = flat;
        this.muted = muted;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // The incoming changedObj is never read. For example, a stored 4 goes in as
        // updateChangedFlags(5), and a stored 5 stays 5 before the update.
        int changed = updateChangedFlags(changedFlags | 1);

        // content is stored as ComposableLambdaImpl and cast to Function2, which that class
        // implements, so card can call it with a composer.
        UiComponents.card(modifier, flat, muted, containerColor, contentColor, (Function2) content, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
