package app.ui;

/**
 * Kind 0 renders LogsScreen and kind 1 renders licenseSection. The two constructors differ only in
 * the order of their callback parameters.
 */
public final class ActionDispatchLambda implements o6.e_2 {
    public final int kind;
    public final MainUiState state;
    public final o6.a_2 onBack;
    public final o6.c_2 onSelect;

    public ActionDispatchLambda(MainUiState state, o6.a_2 onBack, o6.c_2 onSelect, int i) {
        this.kind = 0;
        this.state = state;
        this.onBack = onBack;
        this.onSelect = onSelect;
    }

    /**
     * Same fields as the first constructor, with onSelect and onBack swapped in the signature. The
     * trailing int is ignored.
     */
    public ActionDispatchLambda(MainUiState state, o6.c_2 onSelect, o6.a_2 onBack, int i) {
        this.kind = 1;
        this.state = state;
        this.onSelect = onSelect;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        switch (kind) {
            case 0: {
                int updateChangedFlags = l0.d_2.S(1);
                LogComposables.LogsScreen(updateChangedFlags, composer, this.onBack, this.onSelect, this.state);
                return b6.a0_2.a;
            }
            default: {
                int updateChangedFlags = l0.d_2.S(1);
                LicenseSectionHolder.licenseSection(updateChangedFlags, composer, this.onBack, this.onSelect, this.state);
                return b6.a0_2.a;
            }
        }
    }
}
