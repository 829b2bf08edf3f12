/*
 * Captures the arguments of one destinationsList call and replays them with whatever Composer it
 * is invoked with. Every field is fixed at construction, so newer state or callbacks reach the
 * list only through a new instance.
 */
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
public final class DestinationsScreenLambda implements Function2 {
    /**
     * This is the MainUiState passed at construction; invoke reads only this field and fetches no
     * newer state.
     */
    public final MainUiState state;
    public final boolean isAdding;
    public final Function0 onRequestSendSms;
    public final Function5 onSaveSmsDestination;
    public final Function6 onSaveBotDestination;
    /**
     * The raw function types fix only arity: five, six and seven arguments for the SMS, bot and
     * URL savers.
     */
    public final Function7 onSaveUrlDestination;
    public final Function1 onDeleteDestination;
    public final Function1 onSendTest;
    public final Function2 onToggleDestinationEnabled;

    /**
     * The trailing int is accepted but never stored or read.
     */
    public DestinationsScreenLambda(MainUiState state, boolean isAdding, Function0 onRequestSendSms, Function5 onSaveSmsDestination, Function6 onSaveBotDestination, Function7 onSaveUrlDestination, Function1 onDeleteDestination, Function1 onSendTest, Function2 onToggleDestinationEnabled, int i) {
        this.state = state;
        this.isAdding = isAdding;
        this.onRequestSendSms = onRequestSendSms;
        this.onSaveSmsDestination = onSaveSmsDestination;
        this.onSaveBotDestination = onSaveBotDestination;
        this.onSaveUrlDestination = onSaveUrlDestination;
        this.onDeleteDestination = onDeleteDestination;
        this.onSendTest = onSendTest;
        this.onToggleDestinationEnabled = onToggleDestinationEnabled;
    }

    /**
     * The first argument is cast to the Composer. The second argument is ignored, and the
     * changed flags always come from the constant 1, so every invocation passes the same flags.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changedFlags = updateChangedFlags(1);
        // Arguments go out in constructor order. onDeleteDestination and onSendTest are both
        // Function1, so swapping them would still compile and call the wrong handler.
        DestinationEditorKt.destinationsList(this.state, this.isAdding, this.onRequestSendSms, this.onSaveSmsDestination, this.onSaveBotDestination, this.onSaveUrlDestination, this.onDeleteDestination, this.onSendTest, this.onToggleDestinationEnabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
