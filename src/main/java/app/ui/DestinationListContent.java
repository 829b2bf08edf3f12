package app.ui;

import app.domain.ForwardingRule;

/**
 * Calls RuleEditorContent again with the captured arguments. The stored flag words are forwarded,
 * not the incoming changed value.
 */
public final class DestinationListContent implements o6.e_2 {
    public final MainUiState mainUiState;
    public final ForwardingRule forwardingRule;
    public final boolean isEditable;
    public final o6.a_2 onAddDestination;
    public final o6.a_2 onMoreDestinations;
    public final o6.c_2 onSelect;
    public final o6.i_2 onToggle;
    public final o6.g_2 onRemove;
    public final o6.h_2 onSearch;
    public final o6.i_2 onChange;
    public final o6.j onPick;
    public final boolean allowEmpty;
    public final int changedFlags;
    public final int changedFlags2;

    public DestinationListContent(MainUiState mainUiState, ForwardingRule forwardingRule, boolean isEditable, o6.a_2 onAddDestination, o6.a_2 onMoreDestinations, o6.c_2 onSelect, o6.i_2 onToggle, o6.g_2 onRemove, o6.h_2 onSearch, o6.i_2 onChange, o6.j onPick, boolean allowEmpty, int changedFlags, int changedFlags2) {
        this.mainUiState = mainUiState;
        this.forwardingRule = forwardingRule;
        this.isEditable = isEditable;
        this.onAddDestination = onAddDestination;
        this.onMoreDestinations = onMoreDestinations;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.onRemove = onRemove;
        this.onSearch = onSearch;
        this.onChange = onChange;
        this.onPick = onPick;
        this.allowEmpty = allowEmpty;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is forced on in the first flag word only. The second word goes through S as
        // stored, so changedFlags 4 becomes S(5) while changedFlags2 4 stays S(4).
        int updateChangedFlags = l0.d_2.S(this.changedFlags | 1);
        int updateChangedFlags2 = l0.d_2.S(this.changedFlags2);
        RuleEditorKt.RuleEditorContent(this.mainUiState, this.forwardingRule, this.isEditable, this.onAddDestination, this.onMoreDestinations, this.onSelect, this.onToggle, this.onRemove, this.onSearch, this.onChange, this.onPick, this.allowEmpty, composer, updateChangedFlags, updateChangedFlags2);
        return b6.a0_2.a;
    }
}
