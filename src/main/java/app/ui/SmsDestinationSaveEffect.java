/*
 * A coroutine body that performs a requested save of the SMS destination form once. When the
 * request flag is set and the effect is active, it reads the label, number, SIM and enabled states
 * at that moment and passes them, with the edited destination's id, to the five-argument save
 * callback. create builds a fresh copy for each launch, and invoke runs the body straight away on
 * the caller's thread.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.Destination;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.CoroutineScope;

/**
 * One-shot save of an SMS destination driven by the saveRequested flag. It runs only while
 * active, and it clears the flag before calling onSave, so a second run sees false and does not
 * save again.
 */
public final class SmsDestinationSaveEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean active;
    public final Function5 onSave;
    public final Destination destination;
    public final MutableState saveRequested;
    public final MutableState labelState;
    public final MutableState phoneNumberState;
    public final MutableState simState;
    public final MutableState enabledState;

    public SmsDestinationSaveEffect(boolean active, Function5 onSave, Destination destination, MutableState saveRequested, MutableState labelState,
            MutableState phoneNumberState, MutableState simState, MutableState enabledState, Continuation continuation) {
        super(2, continuation);
        this.active = active;
        this.onSave = onSave;
        this.destination = destination;
        this.saveRequested = saveRequested;
        this.labelState = labelState;
        this.phoneNumberState = phoneNumberState;
        this.simState = simState;
        this.enabledState = enabledState;
    }

    /**
     * Copies every captured value into a new instance; the incoming value is not used.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SmsDestinationSaveEffect(active, onSave, destination, saveRequested, labelState, phoneNumberState,
                simState, enabledState, continuation);
    }

    /**
     * Runs the body at once and always returns Unit, discarding whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        SmsDestinationSaveEffect effect = (SmsDestinationSaveEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend is called directly with Unit as its result, so the body runs synchronously
        // before invoke returns.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unit is not a failure result, so this does not throw for the call made from invoke.
        ResultKt.throwOnFailure(result);
        // Both conditions must hold. An inactive effect leaves the flag set and does nothing.
        if (((Boolean) saveRequested.getValue()).booleanValue() && this.active) {
            // The flag is cleared before the callback runs. A callback that throws therefore
            // leaves the request cleared, and the save is not retried.
            saveRequested.setValue(Boolean.FALSE);
            // With no destination, onSave receives a null id, so the callback has to accept null
            // there.
            String destinationId = destination != null ? destination.getId() : null;
            // These casts fix the expected state types: label and number must hold a String, the
            // SIM an Integer or null, and enabled a Boolean. Any other value throws
            // ClassCastException.
            String label = (String) this.labelState.getValue();
            String phoneNumber = (String) this.phoneNumberState.getValue();
            Integer sim = (Integer) this.simState.getValue();
            Boolean enabled = (Boolean) this.enabledState.getValue();
            // The argument order is id, label, number, SIM, enabled. This matches the positional
            // order that SmsDestinationSaveRef's invoke reads.
            this.onSave.invoke(destinationId, label, phoneNumber, sim, enabled);
        }
        return Unit.INSTANCE;
    }
}
