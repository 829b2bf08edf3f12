package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Deferred call that keeps its captured arguments in fields and replays them into
 * DestinationEditorKt.destinationsList on each invocation.
 */
public final class ScreenBody implements Function2 {
    public final MainUiState $model;
    public final boolean $isEnabled;
    public final Function0 $onDismiss;
    public final Function5 $paybackRebate;
    public final Function6 $negativeButtonTitle;
    public final Function7 $neutralButtonTitle;
    public final Function1 $positiveButtonTitle;
    public final Function1 $onPositive;
    public final Function2 $content;

    public ScreenBody(MainUiState mainUiState, boolean z, Function0 clickAction, Function5 function3, Function6 function4, Function7 function5, Function1 clickCallback, Function1 clickCallback2, Function2 composeFunction, int i) {
        this.$model = mainUiState;
        this.$isEnabled = z;
        this.$onDismiss = clickAction;
        this.$paybackRebate = function3;
        this.$negativeButtonTitle = function4;
        this.$neutralButtonTitle = function5;
        this.$positiveButtonTitle = clickCallback;
        this.$onPositive = clickCallback2;
        this.$content = composeFunction;
    }

    /**
     * The first argument is cast to the Composer. The second argument is ignored, and the
     * changed flags always come from the constant 1, so every invocation passes the same flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = updateChangedFlags(1);
        DestinationEditorKt.destinationsList(this.$model, this.$isEnabled, this.$onDismiss, this.$paybackRebate, this.$negativeButtonTitle, this.$neutralButtonTitle, this.$positiveButtonTitle, this.$onPositive, this.$content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
