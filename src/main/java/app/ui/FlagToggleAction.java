/*
 * Runs a proceed callback unless confirmation is required, in which case it only sets a visibility
 * flag so a confirmation can be shown. Both modes take the same steps. Both states are read at
 * invoke time, so their current values decide the outcome.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0 {
    public final int mode;
    public final Function0 onProceed;
    public final MutableState confirmationRequired;
    public final MutableState confirmationVisible;

    public FlagToggleAction(Function0 onProceed, MutableState confirmationRequired, MutableState confirmationVisible, int mode) {
        this.mode = mode;
        this.onProceed = onProceed;
        this.confirmationRequired = confirmationRequired;
        this.confirmationVisible = confirmationVisible;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // confirmationRequired must hold a non-null Boolean, or the cast or unboxing
                // throws.
                if (((Boolean) this.confirmationRequired.getValue()).booleanValue()) {
                    this.confirmationVisible.setValue(Boolean.TRUE);
                } else {
                    // The return value of onProceed is dropped, and Unit is returned on either
                    // path.
                    this.onProceed.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (((Boolean) this.confirmationRequired.getValue()).booleanValue()) {
                    this.confirmationVisible.setValue(Boolean.TRUE);
                } else {
                    this.onProceed.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
