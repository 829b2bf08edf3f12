package app.ui;

import app.domain.DeliveryAttempt;

import java.util.List;

/**
 * Three renderers behind one class: kind 0 draws a dropdown selector, kind 1 a titled section, and
 * any other kind a log card. What first, second, third and extra hold depends on the kind, so the
 * casts must match the constructor used.
 */
public final class MultiActionLambda implements o6.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final b6.e_2 third;
    public final Object extra;
    public final int flags;

    public MultiActionLambda(int flags, int kind, b6.e_2 third, Object first, Object second, Object extra) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * This constructor always gives kind 1. The changed argument is not stored, and a fixed value
     * is used instead.
     */
    public MultiActionLambda(String first, String second, x0.o_2 modifier, t0.b_2 content, int changed, int flags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.extra = modifier;
        this.third = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                List options = (List) this.second;
                o6.c_2 onSelect = (o6.c_2) this.third;
                x0.o_2 modifier = (x0.o_2) this.extra;
                l0.p_2 composer = (l0.p_2) composerObj;
                ((Integer) changedObj).getClass();
                int changed = l0.d_2.S(this.flags | 1);
                UiComponents.dropdownSelector(this.first, options, onSelect, modifier, composer, changed);
                break;
            }
            case 1: {
                String title = (String) this.first;
                String subtitle = (String) this.second;
                x0.o_2 modifier = (x0.o_2) this.extra;
                t0.b_2 content = (t0.b_2) this.third;
                l0.p_2 composer = (l0.p_2) composerObj;
                ((Integer) changedObj).getClass();
                // Flags goes into the last argument unchanged, while the changed argument comes
                // from the fixed 3073.
                UiComponents.titledSection(title, subtitle, modifier, content, composer, l0.d_2.S(3073), this.flags);
                break;
            }
            default: {
                DeliveryAttempt sms = (DeliveryAttempt) this.first;
                MainUiState state = (MainUiState) this.second;
                o6.a_2 onClick = (o6.a_2) this.third;
                o6.a_2 onLongClick = (o6.a_2) this.extra;
                l0.p_2 composer = (l0.p_2) composerObj;
                ((Integer) changedObj).intValue();
                LogComposables.smsLogCard(sms, state, onClick, onLongClick, composer, l0.d_2.S(this.flags | 1));
                break;
            }
        }
        return b6.a0_2.a;
    }
}
