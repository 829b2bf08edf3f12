/*
 * Keeps the arguments of one iconDialog call and its first flag word, so the dialog can be
 * composed again from a function of composer and changed value. The content slot is stored as
 * ComposableLambdaImpl and cast to Function3 only at the call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes iconDialog with the captured arguments. Only the stored changed value is passed on,
 * with its low bit set; the incoming one is only cast to Integer.
 */
public final class IconDialogLambda implements Function2 {
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final String icon;
    public final TagColor tone;
    public final Function3 actions;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public IconDialogLambda(Function0 onDismiss, Modifier modifier, String icon, TagColor tone, Function3 actions,
            ComposableLambdaImpl content, int changedFlags) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.icon = icon;
        this.tone = tone;
        this.actions = actions;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // A stored changedFlags of 0 goes in as 1, and 2 as 3.
        int changed = updateChangedFlags(changedFlags | 1);
        // The trailing flag argument is always the literal 0, since no second flag word is stored.
        UiComponents.iconDialog(onDismiss, modifier, icon, tone, actions, (Function3) content, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
