package app.ui;

import app.domain.Destination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int kind;
    public final Destination destination;
    public final MutableState state;

    public StateSetter(Destination destination, MutableState state, int kind) {
        this.kind = kind;
        this.destination = destination;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The state holds a different type depending on kind. Case 0 stores an EditorTarget.Edit
        // wrapping the id, and any other value stores the bare id.
        switch (this.kind) {
            case 0: {
                this.state.setValue(new EditorTarget.Edit(this.destination.getId()));
                break;
            }
            default:
                this.state.setValue(this.destination.getId());
                break;
        }
        return Unit.INSTANCE;
    }
}
