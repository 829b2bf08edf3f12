package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call that keeps its captured arguments in fields and replays them into
 * DestinationEditorKt.destinationsList on each invocation.
 */
public final class ScreenBody implements Function2 {
    public final MainUiState $model;
    public final boolean $isEnabled;
    public final Function0 $onDismiss;
    public final o6.h_2 $paybackRebate;
    public final o6.i_2 $negativeButtonTitle;
    public final o6.j $neutralButtonTitle;
    public final o6.c_2 $positiveButtonTitle;
    public final o6.c_2 $onPositive;
    public final Function2 $content;

    public ScreenBody(MainUiState mainUiState, boolean z, Function0 clickAction, o6.h_2 function3, o6.i_2 function4, o6.j function5, o6.c_2 clickCallback, o6.c_2 clickCallback2, Function2 composeFunction, int i) {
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
     * The first argument is cast to the l0.p_2 composer. The second argument is ignored, and the
     * changed flags always come from the constant 1, so every invocation passes the same flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        l0.p_2 composer = (l0.p_2) obj;
        int changedFlags = l0.d_2.S(1);
        DestinationEditorKt.destinationsList(this.$model, this.$isEnabled, this.$onDismiss, this.$paybackRebate, this.$negativeButtonTitle, this.$neutralButtonTitle, this.$positiveButtonTitle, this.$onPositive, this.$content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
