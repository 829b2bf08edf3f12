/*
 * A composable lambda bound to one MutableState. invoke emits stateTextField for that state unless
 * the composer can skip the group.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable content bound to a state; kind 0 (DestinationOptionsLambda's header) is a text field editing it. */
public final class StateContentLambda implements Function2 {
    public final MutableState state;
    public final int kind;

    public StateContentLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // The low two bits equal to 2 mean the caller reports no change, and skipping also needs
        // composer.getSkipping(). If either check fails, the text field is emitted again, whatever
        // kind holds.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            DestinationOptions.stateTextField(this.state, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
