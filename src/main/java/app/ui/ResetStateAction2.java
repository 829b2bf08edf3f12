package app.ui;

import app.domain.PhoneEntry;

import java.util.List;

public final class ResetStateAction2 implements o6.a_2 {
    public final int kind;
    public final l0.y0_2 $editDraft$delegate;
    public final l0.y0_2 $onEdit;

    public ResetStateAction2(l0.y0_2 editDraft, l0.y0_2 onEdit, int kind) {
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
                this.$onEdit.setValue(PhoneEntry.TELEGRAM);
                break;
            case 1:
                this.$editDraft$delegate.setValue(UiMode.BOT);
                this.$onEdit.setValue(PhoneEntry.BALE);
                break;
            case 2:
                this.$editDraft$delegate.setValue(Boolean.FALSE);
                this.$onEdit.setValue(Boolean.TRUE);
                break;
            default:
                l0.y0_2 editDraft = this.$editDraft$delegate;
                // The name is read before the list is replaced, so it comes from the old list.
                String str = (String) c6.m_2.l0((List) editDraft.getValue());
                editDraft.setValue(c6.m_2.d0((List) editDraft.getValue()));
                // RuleTab.valueOf throws IllegalArgumentException when the string is not a RuleTab
                // constant name.
                this.$onEdit.setValue(RuleTab.valueOf(str));
                break;
        }
        return b6.a0_2.a;
    }
}
