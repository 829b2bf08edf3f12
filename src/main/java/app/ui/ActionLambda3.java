package app.ui;

import app.domain.DeliveryAttempt;

/**
 * Renders one log entry. Kind 0 uses ForwardingScreens.logEntryRow and any other kind uses
 * LogComposables.smsLogItem, each with the same three arguments.
 */
public final class ActionLambda3 implements o6.e_2 {
    public final int kind;
    public final DeliveryAttempt $sms;
    public final MainUiState $state;
    public final o6.a_2 $onClick;

    public ActionLambda3(DeliveryAttempt sms, MainUiState state, o6.a_2 onClick, int changed, int kind) {
        this.kind = kind;
        this.$sms = sms;
        this.$state = state;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        l0.p_2 composer = (l0.p_2) composerObj;
        ((Integer) changedObj).getClass();
        // The value passed on is always built from 1; the constructor's changed argument is never
        // stored.
        int changed = l0.d_2.S(1);
        switch (kind) {
            case 0:
                ForwardingScreens.logEntryRow(this.$sms, this.$state, this.$onClick, composer, changed);
                break;
            default:
                LogComposables.smsLogItem(this.$sms, this.$state, this.$onClick, composer, changed);
                break;
        }
        return b6.a0_2.a;
    }
}
