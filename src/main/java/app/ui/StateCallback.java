/*
 * Wraps a six-argument rule callback. It forwards the id, name, enabled flag, destination ids,
 * conditions and template unchanged, and then sets a shared state to null.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function6;

/**
 * The rule editor's save (kind 1, the one AnimatedSectionContent builds): passes the six rule
 * values to onChange, then clears state so the editor closes.
 */
public final class StateCallback implements Function6 {
    public final Function6 onChange;
    public final MutableState state;
    public final int kind;

    public StateCallback(Function6 onChange, MutableState state, int kind) {
        this.onChange = onChange;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object id, Object name, Object enabled, Object destinationIds, Object conditions, Object template) {
        this.onChange.invoke(id, name, enabled, destinationIds, conditions, template);
        // The state is cleared only after onChange returns. If onChange throws, the state keeps
        // its value.
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
