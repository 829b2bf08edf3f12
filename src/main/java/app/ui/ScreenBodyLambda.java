package app.ui;

import ir.solvevex.smsredirector.R;

/**
 * Three fixed content blocks chosen by kind. Kind 0 draws the app header, kind 1 the empty-log
 * text, and any other kind the settings row.
 */
public final class ScreenBodyLambda implements o6.e_2 {
    public static final ScreenBodyLambda LOGS_SCREEN = new ScreenBodyLambda(0);
    public static final ScreenBodyLambda SETTINGS_SCREEN = new ScreenBodyLambda(1);
    public static final ScreenBodyLambda HOME_SCREEN = new ScreenBodyLambda(2);
    public final int kind;

    public ScreenBodyLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                l0.p_2 composer = (l0.p_2) composerObj;
                // Draws unless the low two bits of changed are exactly 2 and composer.z() holds;
                // in that case only composer.N() runs. For example, changed 6 gives 6 & 3 = 2,
                // while changed 3 gives 3 and always draws.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    SmsScreensKt.appHeader(34, composer, 6);
                }
                return b6.a0_2.a;
            }
            case 1: {
                l0.p_2 composer = (l0.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    i0.o0_2.b(
                            q4.t_2.t0(R.string.no_logs_yet, composer),
                            androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.a, 24),
                            ((BrandTheme) composer.k(ThemeKt.localRippleTheme)).colors.secondaryText,
                            0L, j2.u_2.k, null, 0L, new p2.g_2(3),
                            0L, 0, false, 0, 0, null,
                            composer, 196656, 0, 130520);
                }
                return b6.a0_2.a;
            }
            default: {
                l0.p_2 composer = (l0.p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    UiComponents.settingsRow(
                            q4.t_2.t0(R.string.settings, composer),
                            null, null, null, null, null, composer, 0, 62);
                }
                return b6.a0_2.a;
            }
        }
    }
}
