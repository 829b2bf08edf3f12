package app.ui;

import ir.solvevex.smsredirector.R;

/**
 * Kind 0 draws the clear-logs trash button. Any other kind draws the logs row and nests a kind 0
 * instance as its trailing content.
 */
public final class TrashSectionLambda implements o6.e_2 {
    public final int kind;
    public final MainUiState state;
    public final l0.y0_2 dialogOpen;

    public TrashSectionLambda(MainUiState state, l0.y0_2 dialogOpen, int kind) {
        this.kind = kind;
        this.state = state;
        this.dialogOpen = dialogOpen;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        b6.a0_2 unit = b6.a0_2.a;
        l0.y0_2 dialogOpen = this.dialogOpen;
        MainUiState mainUiState = this.state;
        switch (kind) {
            case 0: {
                l0.p_2 composer = (l0.p_2) composerObject;
                int flags = ((Number) changed).intValue();
                if ((flags & 3) == 2 && composer.z()) {
                    composer.N();
                } else if (!mainUiState.logs.isEmpty()) {
                    composer.S(-875653739);
                    boolean stateChanged = composer.f(dialogOpen);
                    Object remembered = composer.I();
                    // The ResetStateAction is rebuilt when composer.f(dialogOpen) is true or
                    // nothing has been stored yet. Otherwise the stored action is reused.
                    if (stateChanged || remembered == l0.l_2.a) {
                        remembered = new ResetStateAction(dialogOpen, 7);
                        composer.c0(remembered);
                    }
                    o6.a_2 onClear = (o6.a_2) remembered;
                    composer.p(false);
                    UiComponents.iconButton("trash", onClear, null, false, false, 0.0f, 0.0f, ((BrandTheme) composer.k(ThemeKt.localRippleTheme)).colors.p, q4.t_2.t0(R.string.clear_logs, composer), composer, 6, 124);
                }
                return unit;
            }
            default: {
                l0.p_2 composer = (l0.p_2) composerObject;
                int flags = ((Number) changed).intValue();
                if ((flags & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    // The subtitle formats logs_count with mainUiState.logs.size(), so 3 logs pass
                    // 3.
                    UiComponents.settingsRow(q4.t_2.t0(R.string.logs, composer), null, q4.t_2.u0(R.string.logs_count, new Object[]{Integer.valueOf(mainUiState.logs.size())}, composer), null, null, t0.g_2.b(1068267644, new TrashSectionLambda(mainUiState, dialogOpen, 0), composer), composer, 196608, 26);
                }
                return unit;
            }
        }
    }
}
