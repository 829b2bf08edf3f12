package app.ui;

import app.domain.Destination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int $i;
    public final Destination $d;
    public final l0.y0_2 $confirmDelete;

    public StateSetter(Destination destination, l0.y0_2 state, int i) {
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
                DestinationRef destinationRef = new DestinationRef(this.$d.id);
                this.$confirmDelete.setValue(destinationRef);
                break;
            }
            default:
                this.$confirmDelete.setValue(this.$d.id);
                break;
        }
        return Unit.INSTANCE;
    }
}
