/*
 * A composable body for the connection area of the destination editor. It reads the current UiMode
 * from uiModeState and animates between modes with AnimatedContent, using a cross-fade transition
 * kept in the composer's remembered slot. Content for each mode comes from ConnectionKindContent,
 * which receives the captured flags, callbacks, launcher and state holders as they are. This class
 * only forwards them and reads none of them itself except uiModeState.
 */
package app.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.domain.Bot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class DestinationScreen implements Function2 {
    /**
     * Its value is the target state of AnimatedContent. Writing a different UiMode here starts the
     * cross-fade to that mode's content.
     */
    public final MutableState uiModeState;
    public final boolean simAvailable;
    public final Function1 onPremiumClick;
    public final boolean showPicker;
    public final Bot bot;
    public final boolean urlEnabled;
    /**
     * Held only so it can be passed on to ConnectionKindContent.
     */
    public final ManagedActivityResultLauncher navigationEvents;
    public final MutableState simSlotState;
    public final MutableState selectedKindState;
    public final MutableState botTokenState;
    public final MutableState chatIdState;
    public final MutableState urlState;
    public final MutableState selectedDestinationState;
    public final MutableState destinationsState;
    public final MutableState titleState;
    public final MutableState countryCodeState;

    public DestinationScreen(MutableState uiModeState, boolean simAvailable, Function1 onPremiumClick, boolean showPicker, Bot bot, boolean urlEnabled, ManagedActivityResultLauncher navigationEvents, MutableState simSlotState, MutableState selectedKindState, MutableState botTokenState, MutableState chatIdState, MutableState urlState, MutableState selectedDestinationState, MutableState destinationsState, MutableState titleState, MutableState countryCodeState) {
        this.uiModeState = uiModeState;
        this.simAvailable = simAvailable;
        this.onPremiumClick = onPremiumClick;
        this.showPicker = showPicker;
        this.bot = bot;
        this.urlEnabled = urlEnabled;
        this.navigationEvents = navigationEvents;
        this.simSlotState = simSlotState;
        this.selectedKindState = selectedKindState;
        this.botTokenState = botTokenState;
        this.chatIdState = chatIdState;
        this.urlState = urlState;
        this.selectedDestinationState = selectedDestinationState;
        this.destinationsState = destinationsState;
        this.titleState = titleState;
        this.countryCodeState = countryCodeState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Only the low two bits of the changed value are tested, in the skip check below.
        int flags = ((Number) changed).intValue();
        // The body is skipped through composer.skipToGroupEnd() only when the low two bits of flags equal 2 and
        // composer.getSkipping() returns true. Any other value renders.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            UiMode uiMode = (UiMode) this.uiModeState.getValue();
            // The fixed-key replace group gives the remembered transition its own slot, so the
            // rememberedValue lookup always reads the same entry.
            composer.startReplaceGroup(-1099189813);
            Object remembered = composer.rememberedValue();
            // The transition lambda is built once and stored with composer.updateRememberedValue, so later passes
            // reuse that same object.
            if (remembered == Composer.Companion.getEmpty()) {
                // Both halves use spring(1f, 400f): a damping ratio of 1, so there is no bounce,
                // and a stiffness of 400. fadeIn starts from alpha 0 and fadeOut ends at alpha 0.
                // togetherWith runs them at the same time. The scope argument is not used.
                remembered = (Function1<AnimatedContentTransitionScope, ContentTransform>) scope -> AnimatedContentKt.togetherWith(EnterExitTransitionKt.fadeIn(AnimationSpecKt.spring(1f, 400f, null), 0f), EnterExitTransitionKt.fadeOut(AnimationSpecKt.spring(1f, 400f, null), 0f));
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            // A new ConnectionKindContent is built on each pass that is not skipped, so it always
            // holds the current field values.
            ConnectionKindContent content = new ConnectionKindContent(this.simAvailable, this.onPremiumClick, this.showPicker, this.bot, this.urlEnabled, this.navigationEvents, this.simSlotState, this.selectedKindState, this.botTokenState, this.chatIdState, this.urlState, this.selectedDestinationState, this.destinationsState, this.titleState, this.countryCodeState);
            // rememberComposableLambda with a fixed key keeps one stable lambda across passes. The
            // lambda forwards scope, mode, composer and flags to content.invoke and returns Unit.
            // The string is the animation's label.
            AnimatedContentKt.AnimatedContent(uiMode, null, (Function1) remembered, null, "destination-connection", null, (Function4) ComposableLambdaKt.rememberComposableLambda(-176656526, true, (Function4<AnimatedContentScope, UiMode, Composer, Integer, Unit>) (scope, mode, c, changedFlags) -> { content.invoke(scope, mode, c, changedFlags); return Unit.INSTANCE; }, composer, 54), composer, 1597824, 42);
        }
        return Unit.INSTANCE;
    }
}
