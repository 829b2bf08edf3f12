/*
 * An action that writes the id of a DeliveryAttempt into a state holder. Both kinds end by setting
 * the state to attempt.getId(), so they leave the same value behind. Calling the action again
 * simply rewrites the same id.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.DeliveryAttempt;
import java.time.format.DateTimeFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextUpdateAction implements Function0 {
    public final int kind;
    public final DeliveryAttempt attempt;
    public final MutableState state;

    public TextUpdateAction(DeliveryAttempt attempt, MutableState state, int kind) {
        this.kind = kind;
        this.attempt = attempt;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        DeliveryAttempt deliveryAttempt = this.attempt;
        switch (kind) {
            case 0:
                // Overwrites whatever the state held before. The attempt captured at construction
                // decides the value.
                state.setValue(deliveryAttempt.getId());
                return unit;
            default:
                // The id is read before the state is set, so the stored value comes from the
                // attempt captured at construction.
                String id = deliveryAttempt.getId();
                DateTimeFormatter dateTimeFormatter = LogComposables.getDateTimeFormatter();
                state.setValue(id);
                return unit;
        }
    }
}
