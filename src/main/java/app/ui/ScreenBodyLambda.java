/*
 * Draws one of three small composable bodies selected by kind, with one shared instance per kind.
 * Each branch skips when the changed bits and the composer allow it; otherwise kind 0 draws the
 * app header, kind 1 a centered no-logs text in the theme's secondary color, and other kinds a top
 * bar titled with the settings string.
 */
package app.ui;

import androidx.compose.ui.text.font.FontWeight;
import ir.solvevex.smsredirector.R;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import static androidx.compose.ui.res.StringResources_androidKt.stringResource;

public final class ScreenBodyLambda implements Function2 {
    /**
     * The kinds decide what each constant draws: LOGS_SCREEN draws the header, SETTINGS_SCREEN the
     * no-logs text and HOME_SCREEN the settings top bar.
     */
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
                Composer composer = (Composer) composerObj;
                // Draws unless the low two bits of changed are exactly 2 and composer.getSkipping() holds;
                // in that case only composer.skipToGroupEnd() runs. For example, changed 6 gives 6 & 3 = 2,
                // while changed 3 gives 3 and always draws.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SmsScreensKt.appHeader(34, composer, 6);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // TextAlign 3 is Center.
                    ComposeInterop.text(
                            stringResource(R.string.no_logs_yet, composer, 0),
                            24,
                            ((AppTheme) composer.consume(ThemeKt.LocalAppTheme)).colors.getSecondaryText(),
                            FontWeight.Companion.getMedium(), 3,
                            composer, 0);
                }
                return Unit.INSTANCE;
            }
            // Handles HOME_SCREEN's kind 2 and any other kind value.
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the title is set; the five optional slots after it are passed as null.
                    UiComponents.topBar(
                            stringResource(R.string.settings, composer, 0),
                            null, null, null, null, null, composer, 0, 62);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
