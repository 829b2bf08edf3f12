/*
 * Lets one delivery attempt be composed again as a function of composer and changed value. The
 * kind fixed at construction picks between the row form and the card form, and the flags passed on
 * are rebuilt from 1 on every call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.domain.DeliveryAttempt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Renders one log entry. Kind 0 uses ForwardingScreens.LogEntryRow and any other kind uses
 * LogComposables.LogCard, each with the same three arguments.
 */
public final class LogEntryLambda implements Function2 {
    public final int kind;
    public final DeliveryAttempt log;
    public final MainUiState state;
    public final Function0 onClick;

    /**
     * The constructor takes kind last, after the unused changed value, although kind is the first
     * field.
     */
    public LogEntryLambda(DeliveryAttempt log, MainUiState state, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.log = log;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The value passed on is always built from 1; the constructor's changed argument is never
        // stored.
        int changed = updateChangedFlags(1);
        // Only 0 is special: kind 1, 2 or -1 all fall to the default branch and draw LogCard.
        switch (kind) {
            case 0:
                ForwardingScreens.LogEntryRow(this.log, this.state, this.onClick, composer, changed);
                break;
            default:
                LogComposables.LogCard(this.log, this.state, this.onClick, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
