/*
 * Provides composable content for screen buttons and top bars, chosen by mode and all sharing one
 * onClick. Each call takes a Composer and a changed-flags value, then either skips or emits a
 * single UiComponents call. The choices are a labelled plus icon button, a settings icon button, a
 * text button or a top bar. Mode 2 builds a top bar whose action slot wraps a new mode 1 instance,
 * so the settings button there fires the same onClick. Modes 4 and 5 pass onClick as the top bar's
 * fourth argument.
 */
package app.ui;

import ir.solvevex.smsredirector.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import static androidx.compose.ui.res.StringResources_androidKt.stringResource;
import static androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda;

public final class ScreenButtonsLambda implements Function2 {
    /**
     * Values 0 to 6 choose a specific layout. Any other value, negative ones included, shows the
     * add-template button.
     */
    public final int mode;
    public final Function0 onClick;

    public ScreenButtonsLambda(Function0 onClick, int mode) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composerObj, Object changed) {
        // Each mode skips its content when the composer reports it can skip.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // Skips only when the low two bits equal 2 and the composer reports skipping. For
                // example, changed = 6 (binary 110) has low bits 2 and may skip, while changed = 3 never
                // skips.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.add_destination, composer, 0);
                    // Modes 0, 6 and the default pass identical arguments and differ only in the
                    // string resource used as the label.
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer, 6, 252);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The settings button alone passes true and a nonzero size. The plus buttons
                    // pass false and 0.
                    float iconSize = 40;
                    UiComponents.iconButton("settings", onClick, null, true, false, iconSize, 0.0f, 0L, null, composer, 199686, 468);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The bar gets an empty title and shows only the default style and the
                    // settings action.
                    String label = "";
                    // Wraps a mode 1 instance with the same onClick in rememberComposableLambda,
                    // so the bar's settings button triggers this lambda's action.
                    UiComponents.topBar(label, null, null, null, (Function2) ComposableHolder.defaultStyle,
                            (Function2) rememberComposableLambda(1937352400, true, new ScreenButtonsLambda(onClick, 1), composer, 54),
                            composer, 221190, 14);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.home_see_all, composer, 0);
                    // A text button labelled from home_see_all that calls onClick directly.
                    UiComponents.textButton(tag, onClick, null, null, 0L, composer, 0, 28);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.log_detail_title, composer, 0);
                    // Modes 4 and 5 differ only in the title resource. Both pass no other slots
                    // beyond onClick.
                    UiComponents.topBar(tag, null, null, onClick, null, null, composer, 0, 54);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.badge_premium, composer, 0);
                    UiComponents.topBar(tag, null, null, onClick, null, null, composer, 0, 54);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.add_rule, composer, 0);
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer, 6, 252);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String tag = stringResource(R.string.add_template, composer, 0);
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer, 6, 252);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
