/*
 * Captures a full RuleEditorContent call, from the state and the rule being edited to the save
 * callbacks for the rule, for templates and for each destination kind, so it can be composed again
 * as a function of composer and changed value. The callback arities match TemplateCreatorSheet and
 * DestinationCreatorSheet: four arguments for templates, five for SMS, six for bot and seven for
 * URL destinations. All callbacks are raw Function types, so their argument types are not checked
 * here.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.domain.ForwardingRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls RuleEditorContent again with the captured arguments. The stored flag words are forwarded,
 * not the incoming changed value.
 */
public final class RuleEditorContentLambda implements Function2 {
    public final MainUiState state;
    public final ForwardingRule rule;
    /**
     * canSendSms and onRequestSendSms travel together, the same pair that DestinationCreatorSheet
     * takes.
     */
    public final boolean canSendSms;
    public final Function0 onRequestSendSms;
    public final Function0 onCancel;
    public final Function1 onDirtyChanged;
    public final Function6 onSave;
    public final Function4 onSaveTemplate;
    public final Function5 onSaveSmsDestination;
    public final Function6 onSaveBotDestination;
    public final Function7 onSaveUrlDestination;
    public final boolean discardDialogRequested;
    /**
     * Kept apart from changedFlags2 because invoke treats the two words differently.
     */
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Stores all fourteen values in parameter order, with no checks.
     */
    public RuleEditorContentLambda(MainUiState state, ForwardingRule rule, boolean canSendSms, Function0 onRequestSendSms, Function0 onCancel, Function1 onDirtyChanged, Function6 onSave, Function4 onSaveTemplate, Function5 onSaveSmsDestination, Function6 onSaveBotDestination, Function7 onSaveUrlDestination, boolean discardDialogRequested, int changedFlags, int changedFlags2) {
        this.state = state;
        this.rule = rule;
        this.canSendSms = canSendSms;
        this.onRequestSendSms = onRequestSendSms;
        this.onCancel = onCancel;
        this.onDirtyChanged = onDirtyChanged;
        this.onSave = onSave;
        this.onSaveTemplate = onSaveTemplate;
        this.onSaveSmsDestination = onSaveSmsDestination;
        this.onSaveBotDestination = onSaveBotDestination;
        this.onSaveUrlDestination = onSaveUrlDestination;
        this.discardDialogRequested = discardDialogRequested;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // The composer must be a Composer and changed a Number; a null changed throws
        // NullPointerException when it is unboxed.
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is forced on in the first flag word only. The second word goes through updateChangedFlags as
        // stored, so changedFlags 4 becomes updateChangedFlags(5) while changedFlags2 4 stays
        // updateChangedFlags(4).
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = updateChangedFlags(this.changedFlags2);
        // Both computed words go last, after the composer, first word before second.
        RuleEditorKt.RuleEditorContent(this.state, this.rule, this.canSendSms, this.onRequestSendSms, this.onCancel, this.onDirtyChanged, this.onSave, this.onSaveTemplate, this.onSaveSmsDestination, this.onSaveBotDestination, this.onSaveUrlDestination, this.discardDialogRequested, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
