/*
 * Two composable bodies that share the main UI state and a dialog-open state holder. The default
 * kind renders a logs top bar whose title and count text come from string resources, and it nests
 * a kind 0 instance as one of the bar's arguments. Kind 0 shows a trash icon button only while
 * logs exist, and clicking it runs a ResetStateAction bound to dialogOpen.
 */
package app.ui;

import ir.solvevex.smsredirector.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import static androidx.compose.ui.res.StringResources_androidKt.stringResource;
import static androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda;

public final class TrashSectionLambda implements Function2 {
    public final int kind;
    public final MainUiState state;
    public final MutableState dialogOpen;

    public TrashSectionLambda(MainUiState state, MutableState dialogOpen, int kind) {
        this.kind = kind;
        this.state = state;
        this.dialogOpen = dialogOpen;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState dialogOpen = this.dialogOpen;
        MainUiState mainUiState = this.state;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int flags = ((Number) changed).intValue();
                // The body is skipped only when the low two bits equal 2 and the composer reports
                // skipping. Any other value renders.
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (!mainUiState.getLogs().isEmpty()) {
                    composer.startReplaceGroup(-875653739);
                    boolean stateChanged = composer.changed(dialogOpen);
                    Object remembered = composer.rememberedValue();
                    // The ResetStateAction is rebuilt when composer.changed(dialogOpen) is true or
                    // nothing has been stored yet. Otherwise the stored action is reused.
                    if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ResetStateAction(dialogOpen, 7);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClear = (Function0) remembered;
                    composer.endReplaceGroup();
                    // The icon is tinted with the theme's secondary text color read from
                    // LocalAppTheme, and its label comes from R.string.clear_logs.
                    UiComponents.iconButton("trash", onClear, null, false, false, 0.0f, 0.0f, ((AppTheme) composer.consume(ThemeKt.LocalAppTheme)).colors.getSecondaryText(), stringResource(R.string.clear_logs, composer, 0), composer, 6, 124);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int flags = ((Number) changed).intValue();
                // Uses the same skip test as kind 0.
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The count argument is the current log list size; for example, 12 logs format
                    // logs_count with 12. The nested kind 0 lambda is remembered under a fixed
                    // key, so it keeps its identity across passes.
                    UiComponents.topBar(stringResource(R.string.logs, composer, 0), null, stringResource(R.string.logs_count, new Object[]{Integer.valueOf(mainUiState.getLogs().size())}, composer, 0), null, null, (Function2) rememberComposableLambda(1068267644, true, new TrashSectionLambda(mainUiState, dialogOpen, 0), composer, 54), composer, 196608, 26);
                }
                return unit;
            }
        }
    }
}
