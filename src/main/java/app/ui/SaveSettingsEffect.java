package app.ui;

import app.domain.Destination;

/**
 * One-shot save driven by the save flag. It runs only while active, and it clears the flag before
 * calling onSave, so a second run sees false and does not save again.
 */
public final class SaveSettingsEffect extends h6.i_2 implements o6.e_2 {
    public final boolean $active;
    public final o6.h_2 $onSave;
    public final Destination $account;
    public final l0.y0_2 $save$delegate;
    public final l0.y0_2 $saveCode$delegate;
    public final l0.y0_2 $saveName$delegate;
    public final l0.y0_2 $saveFilter$delegate;
    public final l0.y0_2 $saveNotificationsEnabled$delegate;

    public SaveSettingsEffect(boolean active, o6.h_2 onSave, Destination account, l0.y0_2 save, l0.y0_2 saveCode,
            l0.y0_2 saveName, l0.y0_2 saveFilter, l0.y0_2 saveNotificationsEnabled, f6.d_2 continuation) {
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
    public final f6.d_2 create(Object value, f6.d_2 continuation) {
        l0.y0_2 saveFilter = this.$saveFilter$delegate;
        l0.y0_2 saveNotificationsEnabled = this.$saveNotificationsEnabled$delegate;
        return new SaveSettingsEffect($active, $onSave, $account, $save$delegate, $saveCode$delegate, $saveName$delegate,
                saveFilter, saveNotificationsEnabled, continuation);
    }

    /**
     * Runs the body at once and always returns Unit, discarding whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveSettingsEffect effect = (SaveSettingsEffect) create((a7.y_2) scope, (f6.d_2) continuation);
        b6.a0_2 unit = b6.a0_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
        y4.e_2.N(result);
        l0.y0_2 save = this.$save$delegate;
        // Both conditions must hold. An inactive effect leaves the flag set and does nothing.
        if (((Boolean) save.getValue()).booleanValue() && this.$active) {
            save.setValue(Boolean.FALSE);
            Destination account = this.$account;
            // With no account, onSave receives a null id, so the callback has to accept null
            // there.
            String accountId = account != null ? account.id : null;
            String code = (String) this.$saveCode$delegate.getValue();
            String name = (String) this.$saveName$delegate.getValue();
            Integer filter = (Integer) this.$saveFilter$delegate.getValue();
            Boolean notificationsEnabled = DestinationEditorKt.unboxBoolean(this.$saveNotificationsEnabled$delegate);
            this.$onSave.b(accountId, code, name, filter, notificationsEnabled);
        }
        return b6.a0_2.a;
    }
}
