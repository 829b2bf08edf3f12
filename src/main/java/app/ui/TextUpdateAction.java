package app.ui;

import app.domain.DeliveryAttempt;
import j$.time.format.DateTimeFormatter;

/**
 * Writes the id of the captured attempt into state when invoked.
 */
public final class TextUpdateAction implements o6.a_2 {
    public final int kind;
    public final DeliveryAttempt attempt;
    public final l0.y0_2 state;

    public TextUpdateAction(DeliveryAttempt attempt, l0.y0_2 state, int kind) {
        this.kind = kind;
        this.attempt = attempt;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        b6.a0_2 unit = b6.a0_2.a;
        l0.y0_2 state = this.state;
        DeliveryAttempt deliveryAttempt = this.attempt;
        // Every kind, 0 or any other, ends by setting state to deliveryAttempt.id, so kind never
        // changes the stored value.
        switch (kind) {
            case 0:
                state.setValue(deliveryAttempt.id);
                return unit;
            default:
                String id = deliveryAttempt.id;
                DateTimeFormatter dateTimeFormatter = LogComposables.dateTimeFormatter;
                state.setValue(id);
                return unit;
        }
    }
}
