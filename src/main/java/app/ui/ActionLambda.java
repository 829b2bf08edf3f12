package app.ui;

import b6.Unit;

/**
 * One click handler with four behaviours chosen by mode. state is cast to a different type per
 * mode, so it must match the constructor that set the mode.
 */
public final class ActionLambda implements o6.a_2 {
    public final int mode;
    public final boolean isEnabled;
    public final Object state;
    public final o6.c_2 callback;

    /**
     * This constructor always sets mode 3, which runs the default branch, where state is invoked
     * as a callback.
     */
    public ActionLambda(boolean isEnabled, o6.a_2 state, o6.c_2 callback) {
        this.mode = 3;
        this.isEnabled = isEnabled;
        this.state = state;
        this.callback = callback;
    }

    public ActionLambda(boolean isEnabled, o6.c_2 callback, l0.y0_2 state, int mode) {
        this.mode = mode;
        this.isEnabled = isEnabled;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                l0.y0_2 state = (l0.y0_2) this.state;
                if (isEnabled) {
                    state.setValue(EmptySelection.INSTANCE);
                } else {
                    ListLimitEvent event = ListLimitEvent.MORE_DESTINATIONS;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                l0.y0_2 state = (l0.y0_2) this.state;
                if (isEnabled) {
                    state.setValue("");
                } else {
                    ListLimitEvent event = ListLimitEvent.MORE_RULES;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
            // Mode 2 inverts the test: the event fires when isEnabled is true, and the reset
            // happens when it is false.
            case 2: {
                l0.y0_2 state = (l0.y0_2) this.state;
                if (isEnabled) {
                    ListLimitEvent event = ListLimitEvent.MORE_TEMPLATES;
                    callback.invoke(event);
                } else {
                    state.setValue(DefaultSelection.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any mode other than 0 to 2 lands here and casts state to o6.a_2. A l0.y0_2 state
                // with such a mode throws ClassCastException.
                o6.a_2 state = (o6.a_2) this.state;
                if (isEnabled) {
                    state.invoke();
                } else {
                    ListLimitEvent event = ListLimitEvent.MORE_TEMPLATES;
                    callback.invoke(event);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
