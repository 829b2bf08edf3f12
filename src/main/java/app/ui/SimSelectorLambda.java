/*
 * A restart lambda for SimSelector. It stores one call's arguments and changed mask and replays
 * that call on the composer that invoke receives.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes simSelector with the captured SIM, automatic-option flag and callback. The boxed
 * selectedSubscriptionId is passed as is, and changedFlags gets its low bit set.
 */
public final class SimSelectorLambda implements Function2 {
    public final Integer selectedSubscriptionId;
    public final boolean showAutomaticOption;
    public final Function1 onSelected;
    public final int changedFlags;

    public SimSelectorLambda(Integer selectedSubscriptionId, boolean showAutomaticOption, Function1 onSelected, int changedFlags) {
        this.selectedSubscriptionId = selectedSubscriptionId;
        this.showAutomaticOption = showAutomaticOption;
        this.onSelected = onSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // changedObj is cast and null-checked, so a null or non-Integer value throws. Its number
        // is otherwise ignored, and the stored changedFlags is used instead.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags(changedFlags | 1);
        SmsScreensKt.SimSelector(selectedSubscriptionId, showAutomaticOption, onSelected, composer, changed);
        return Unit.INSTANCE;
    }
}
