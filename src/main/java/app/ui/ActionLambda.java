/*
 * Runs one of four small UI actions chosen by mode, each of which either updates the held state or
 * sends a PremiumPlan event to callback, depending on isEnabled. The first constructor fixes mode
 * 3 and takes a Function0 as the state. The second takes a MutableState with a mode chosen by the
 * caller. Every path returns Unit.INSTANCE.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.DefaultSelection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionLambda implements Function0 {
    public final int mode;
    public final boolean isEnabled;
    public final Object state;
    public final Function1 callback;

    /**
     * Mode 3 always reaches the default branch, so state here is called rather than written.
     */
    public ActionLambda(boolean isEnabled, Function0 state, Function1 callback) {
        this.mode = 3;
        this.isEnabled = isEnabled;
        this.state = state;
        this.callback = callback;
    }

    /**
     * The mode passed here decides which branch invoke takes, and so what state receives and which
     * plan event is sent.
     */
    public ActionLambda(boolean isEnabled, Function1 callback, MutableState state, int mode) {
        this.mode = mode;
        this.isEnabled = isEnabled;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                MutableState state = (MutableState) this.state;
                if (isEnabled) {
                    // When enabled, a new editor target is opened by writing EditorTarget.New.
                    // Otherwise the MORE_DESTINATIONS plan is asked for.
                    state.setValue(EditorTarget.New.INSTANCE);
                } else {
                    PremiumPlan event = PremiumPlan.MORE_DESTINATIONS;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState state = (MutableState) this.state;
                if (isEnabled) {
                    // When enabled, the state is cleared to the empty string. Otherwise the
                    // MORE_RULES plan is asked for.
                    state.setValue("");
                } else {
                    PremiumPlan event = PremiumPlan.MORE_RULES;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState state = (MutableState) this.state;
                // Unlike modes 0 and 1, here the enabled flag sends the premium event and the
                // disabled flag writes the state.
                if (isEnabled) {
                    PremiumPlan event = PremiumPlan.MORE_TEMPLATES;
                    callback.invoke(event);
                } else {
                    state.setValue(DefaultSelection.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any mode other than 0 to 2 lands here and casts state to Function0. A MutableState state
                // with such a mode throws ClassCastException.
                Function0 state = (Function0) this.state;
                if (isEnabled) {
                    state.invoke();
                } else {
                    PremiumPlan event = PremiumPlan.MORE_TEMPLATES;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
