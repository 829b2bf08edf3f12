package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.Destination;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.CoroutineScope;

/**
 * One-shot save driven by the save flag. It runs only while active, and it clears the flag before
 * calling onSave, so a second run sees false and does not save again.
 */
public final class SaveSettingsEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $active;
    public final Function5 $onSave;
    public final Destination $account;
    public final MutableState $save$delegate;
    public final MutableState $saveCode$delegate;
    public final MutableState $saveName$delegate;
    public final MutableState $saveFilter$delegate;
    public final MutableState $saveNotificationsEnabled$delegate;

    public SaveSettingsEffect(boolean active, Function5 onSave, Destination account, MutableState save, MutableState saveCode,
            MutableState saveName, MutableState saveFilter, MutableState saveNotificationsEnabled, Continuation continuation) {
        super(2, continuation);
        this.$active = active;
        this.$onSave = onSave;
        this.$account = account;
        this.$save$delegate = save;
        this.$saveCode$delegate = saveCode;
        this.$saveName$delegate = saveName;
        this.$saveFilter$delegate = saveFilter;
        this.$saveNotificationsEnabled$delegate = saveNotificationsEnabled;
    }

    /**
     * Copies every captured value into a new instance; the incoming value is not used.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState saveFilter = this.$saveFilter$delegate;
        MutableState saveNotificationsEnabled = this.$saveNotificationsEnabled$delegate;
        return new SaveSettingsEffect($active, $onSave, $account, $save$delegate, $saveCode$delegate, $saveName$delegate,
                saveFilter, saveNotificationsEnabled, continuation);
    }

    /**
     * Runs the body at once and always returns Unit, discarding whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveSettingsEffect effect = (SaveSettingsEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState save = this.$save$delegate;
        // Both conditions must hold. An inactive effect leaves the flag set and does nothing.
        if (((Boolean) save.getValue()).booleanValue() && this.$active) {
            save.setValue(Boolean.FALSE);
            Destination account = this.$account;
            // With no account, onSave receives a null id, so the callback has to accept null
            // there.
            String accountId = account != null ? account.getId() : null;
            String code = (String) this.$saveCode$delegate.getValue();
            String name = (String) this.$saveName$delegate.getValue();
            Integer filter = (Integer) this.$saveFilter$delegate.getValue();
            Boolean notificationsEnabled = (Boolean) this.$saveNotificationsEnabled$delegate.getValue();
            this.$onSave.invoke(accountId, code, name, filter, notificationsEnabled);
        }
        return Unit.INSTANCE;
    }
}
