/*
 * Wraps a composable call as a two-argument function that Compose invokes with a Composer and a
 * changed value. The constructor that is used sets kind, and invoke uses kind to render either
 * LogsScreen or licenseSection from the same captured state and two callbacks.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ActionDispatchLambda implements Function2 {
    public final int kind;
    public final MainUiState state;
    public final Function0 onBack;
    public final Function1 onSelect;

    /**
     * Sets kind 0, which renders LogsScreen. The trailing int is ignored.
     */
    public ActionDispatchLambda(MainUiState state, Function0 onBack, Function1 onSelect, int i) {
        this.kind = 0;
        this.state = state;
        this.onBack = onBack;
        this.onSelect = onSelect;
    }

    /**
     * Sets kind 1. This constructor takes the same fields in a different order, and its trailing
     * int is ignored too.
     */
    public ActionDispatchLambda(MainUiState state, Function1 onSelect, Function0 onBack, int i) {
        this.kind = 1;
        this.state = state;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        switch (kind) {
            case 0: {
                // The incoming changed value is read but discarded, so the callee always receives
                // updateChangedFlags(1) whatever the caller passed.
                int updateChangedFlags = updateChangedFlags(1);
                LogComposables.LogsScreen(this.state, this.onBack, this.onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = updateChangedFlags(1);
                // licenseSection takes its arguments in a different order from LogsScreen: the two
                // callbacks first, then the state.
                LicenseSectionHolder.licenseSection(this.onBack, this.onSelect, this.state, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
