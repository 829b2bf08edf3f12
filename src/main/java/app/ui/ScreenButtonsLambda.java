package app.ui;

import ir.solvevex.smsredirector.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import static androidx.compose.ui.res.StringResources_androidKt.stringResource;
import static androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda;

/**
 * Button content for several screens, chosen by mode. Every mode receives the composer and an int
 * of change bits. onClick is reached only through the component each mode builds.
 */
public final class ScreenButtonsLambda implements Function2 {
    public final int mode;
    public final Function0 onClick;

    public ScreenButtonsLambda(Function0 onClick, int mode) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        // Each mode skips its content when the composer reports it can skip.
        switch (mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                // Skips only when the low two bits equal 2 and the composer reports skipping. For
                // example, i = 6 (binary 110) has low bits 2 and may skip, while i = 3 never
                // skips.
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i3 = R.string.add_destination;
                    String tag = stringResource(i3, composer2, 0);
                    // The string resource is resolved through the composer on every composition
                    // and passed as the last text argument. Modes 0, 6 and the default differ only
                    // in that resource.
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer2, 6, 252);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Mode 1 is the only iconButton call with true as the fourth argument and a
                    // nonzero size.
                    float iconSize = 40;
                    UiComponents.iconButton("settings", onClick, null, true, false, iconSize, 0.0f, 0L, null, composer2, 199686, 468);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    String label = "";
                    // Nests a mode-1 lambda built with the same onClick, so the settings icon
                    // inside this row fires this lambda's action.
                    UiComponents.topBar(label, null, null, null, (Function2) ComposableHolder.defaultStyle,
                            (Function2) rememberComposableLambda(1937352400, true, new ScreenButtonsLambda(onClick, 1), composer2, 54),
                            composer2, 221190, 14);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i3 = R.string.home_see_all;
                    String tag = stringResource(i3, composer2, 0);
                    Function0 clickAction = onClick;
                    int i2 = 0;
                    // textButton gets a change mask of zero.
                    UiComponents.textButton(tag, clickAction, null, null, 0L, composer2, i2, 28);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i2 = 0;
                    int i3 = R.string.log_detail_title;
                    String tag = stringResource(i3, composer2, 0);
                    Function0 clickAction = onClick;
                    UiComponents.topBar(tag, null, null, clickAction, null, null, composer2, i2, 54);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i2 = 0;
                    int i3 = R.string.badge_premium;
                    String tag = stringResource(i3, composer2, 0);
                    Function0 clickAction = onClick;
                    UiComponents.topBar(tag, null, null, clickAction, null, null, composer2, i2, 54);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i3 = R.string.add_rule;
                    String tag = stringResource(i3, composer2, 0);
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer2, 6, 252);
                }
                return Unit.INSTANCE;
            }
            // Every mode above 6 renders the add-template button.
            default: {
                Composer composer2 = (Composer) composer;
                if ((((Number) i).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int i3 = R.string.add_template;
                    String tag = stringResource(i3, composer2, 0);
                    UiComponents.iconButton("plus", onClick, null, false, false, 0.0f, 0.0f, 0L, tag, composer2, 6, 252);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
