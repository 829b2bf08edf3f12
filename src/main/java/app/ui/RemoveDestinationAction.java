/*
 * Updates the list of selected destination ids held in destinationsState, or asks for a premium
 * plan. With isAdding true the id is removed. With isAdding false and a non-extra destination the
 * id is appended. An extra destination sends EXTRA_DESTINATIONS to onExtra only when showExtra is
 * set, and does nothing otherwise.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;
import app.domain.Destination;

public final class RemoveDestinationAction implements Function0<Unit> {
    public final boolean isAdding;
    public final Destination destination;
    public final boolean isExtra;
    public final boolean showExtra;
    public final Function1 onExtra;
    public final MutableState destinationsState;

    public RemoveDestinationAction(boolean isAdding, Destination destination, boolean isExtra, boolean showExtra,
                                   Function1 onExtra, MutableState destinationsState) {
        this.isAdding = isAdding;
        this.destination = destination;
        this.isExtra = isExtra;
        this.showExtra = showExtra;
        this.onExtra = onExtra;
        this.destinationsState = destinationsState;
    }

    @Override
    public Unit invoke() {
        String id = this.destination.getId();
        boolean isAdding = this.isAdding;

        MutableState destinationsState = this.destinationsState;
        if (isAdding) {
            // Reading the saver makes sure RuleEditorKt is initialised.
            Saver ops = RuleEditorKt.selectedIdsSaver;
            List list = (List) destinationsState.getValue();
            // minus returns a new list without the first occurrence of id. Setting a new list
            // instead of changing the old one gives the state a distinct value to observe.
            destinationsState.setValue(CollectionsKt.minus(list, id));
        } else {
            if (!isExtra) {
                Saver ops = RuleEditorKt.selectedIdsSaver;
                List list = (List) destinationsState.getValue();
                // plus returns a new list with id at the end. An id already present is added
                // again, so the list can hold duplicates.
                destinationsState.setValue(CollectionsKt.plus(list, id));
            } else if (showExtra) {
                PremiumPlan event = PremiumPlan.EXTRA_DESTINATIONS;
                this.onExtra.invoke(event);
            }
        }
        return Unit.INSTANCE;
    }
}
