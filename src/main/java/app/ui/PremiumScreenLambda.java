/*
 * A function of composer and changed value that composes PremiumScreen once more with the six
 * captured values in constructor order. The constructor's trailing int is never stored, and invoke
 * neither reads nor casts its second argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one PremiumScreen call with the captured state, listLimitEvent and callbacks. The change
 * flags are a fixed constant rather than any field.
 */
public final class PremiumScreenLambda implements Function2 {
    public final MainUiState state;
    public final PremiumPlan listLimitEvent;
    public final Function0 onBack;
    public final Function1 onSubscribe;
    public final Function0 onRestore;
    public final Function0 onRefreshPrices;

    public PremiumScreenLambda(MainUiState state, PremiumPlan listLimitEvent, Function0 onBack,
                             Function1 onSubscribe, Function0 onRestore, Function0 onRefreshPrices, int i) {
        this.state = state;
        this.listLimitEvent = listLimitEvent;
        this.onBack = onBack;
        this.onSubscribe = onSubscribe;
        this.onRestore = onRestore;
        this.onRefreshPrices = onRefreshPrices;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        // Only the first argument is cast; a value that is not a Composer throws
        // ClassCastException here.
        Composer composer = (Composer) composerObj;

        int changed = updateChangedFlags(385);
        // listLimitEvent is a plain Java field and is passed on without a null check.
        PremiumScreenKt.PremiumScreen(state, listLimitEvent, onBack, onSubscribe, onRestore, onRefreshPrices, composer, changed);
        return Unit.INSTANCE;
    }
}
