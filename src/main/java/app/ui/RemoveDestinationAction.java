package app.ui;

import b6.Unit;
import java.util.List;
import app.filter.model.ViewTransformHelper;
import app.domain.Destination;

/**
 * Adds or removes one destination id in the list held by destinationsState. When not adding and
 * the destination is extra, it only reports EXTRA_DESTINATIONS, and only if showExtra is set.
 */
public final class RemoveDestinationAction implements o6.a_2 {
    public final boolean isAdding;
    public final Destination destination;
    public final boolean isExtra;
    public final boolean showExtra;
    public final o6.c_2 onExtra;
    public final l0.y0_2 destinationsState;

    public RemoveDestinationAction(boolean isAdding, Destination destination, boolean isExtra, boolean showExtra,
                                   o6.c_2 onExtra, l0.y0_2 destinationsState) {
        this.isAdding = isAdding;
        this.destination = destination;
        this.isExtra = isExtra;
        this.showExtra = showExtra;
        this.onExtra = onExtra;
        this.destinationsState = destinationsState;
    }

    @Override
    public Object invoke() {
        // destination must be non-null, since id is read before any branch.
        String id = this.destination.id;
        boolean isAdding = this.isAdding;

        l0.y0_2 destinationsState = this.destinationsState;
        if (isAdding) {
            // Reading the saver makes sure RuleEditorKt is initialised.
            ViewTransformHelper ops = RuleEditorKt.selectedIdsSaver;
            List list = (List) destinationsState.getValue();
            destinationsState.setValue(c6.m_2.n0(list, id));
        } else {
            if (!isExtra) {
                ViewTransformHelper ops = RuleEditorKt.selectedIdsSaver;
                List list = (List) destinationsState.getValue();
                destinationsState.setValue(c6.m_2.p0(list, id));
            } else if (showExtra) {
                ListLimitEvent event = ListLimitEvent.EXTRA_DESTINATIONS;
                this.onExtra.invoke(event);
            }
        }
        return Unit.INSTANCE;
    }
}
