package app.ui;

import app.domain.Destination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int $i;
    public final Destination $d;
    public final MutableState $confirmDelete;

    public StateSetter(Destination destination, MutableState state, int i) {
        this.$i = i;
        this.$d = destination;
        this.$confirmDelete = state;
    }

    @Override
    public final Object invoke() {
        // The state holds a different type depending on $i. Case 0 stores a DestinationRef
        // wrapping the id, and any other value stores the bare id.
        switch (this.$i) {
            case 0: {
                EditorTarget.Edit destinationRef = new EditorTarget.Edit(this.$d.getId());
                this.$confirmDelete.setValue(destinationRef);
                break;
            }
            default:
                this.$confirmDelete.setValue(this.$d.getId());
                break;
        }
        return Unit.INSTANCE;
    }
}
