package app.ui;

import androidx.compose.runtime.MutableState;
import app.domain.BotPlatform;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ResetStateAction2 implements Function0 {
    public final int kind;
    public final MutableState $editDraft$delegate;
    public final MutableState $onEdit;

    public ResetStateAction2(MutableState editDraft, MutableState onEdit, int kind) {
        this.kind = kind;
        this.$editDraft$delegate = editDraft;
        this.$onEdit = onEdit;
    }

    /**
     * Kinds 0 and 1 switch to BOT mode with Telegram or Bale, and kind 2 sets false and true. Any
     * other kind removes an entry from the stored list and opens the tab that entry names.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$editDraft$delegate.setValue(UiMode.BOT);
                this.$onEdit.setValue(BotPlatform.TELEGRAM);
                break;
            case 1:
                this.$editDraft$delegate.setValue(UiMode.BOT);
                this.$onEdit.setValue(BotPlatform.BALE);
                break;
            case 2:
                this.$editDraft$delegate.setValue(Boolean.FALSE);
                this.$onEdit.setValue(Boolean.TRUE);
                break;
            default:
                MutableState editDraft = this.$editDraft$delegate;
                // The name is read before the list is replaced, so it comes from the old list.
                String str = (String) CollectionsKt.last((List) editDraft.getValue());
                editDraft.setValue(CollectionsKt.dropLast((List) editDraft.getValue(), 1));
                // RuleTab.valueOf throws IllegalArgumentException when the string is not a RuleTab
                // constant name.
                this.$onEdit.setValue(RuleTab.valueOf(str));
                break;
        }
        return Unit.INSTANCE;
    }
}
