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
public final class DestinationListContent implements Function2 {
    public final MainUiState mainUiState;
    public final ForwardingRule forwardingRule;
    public final boolean isEditable;
    public final Function0 onAddDestination;
    public final Function0 onMoreDestinations;
    public final Function1 onSelect;
    public final Function6 onToggle;
    public final Function4 onRemove;
    public final Function5 onSearch;
    public final Function6 onChange;
    public final Function7 onPick;
    public final boolean allowEmpty;
    public final int changedFlags;
    public final int changedFlags2;

    public DestinationListContent(MainUiState mainUiState, ForwardingRule forwardingRule, boolean isEditable, Function0 onAddDestination, Function0 onMoreDestinations, Function1 onSelect, Function6 onToggle, Function4 onRemove, Function5 onSearch, Function6 onChange, Function7 onPick, boolean allowEmpty, int changedFlags, int changedFlags2) {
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
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is forced on in the first flag word only. The second word goes through updateChangedFlags as
        // stored, so changedFlags 4 becomes updateChangedFlags(5) while changedFlags2 4 stays
        // updateChangedFlags(4).
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = updateChangedFlags(this.changedFlags2);
        RuleEditorKt.RuleEditorContent(this.mainUiState, this.forwardingRule, this.isEditable, this.onAddDestination, this.onMoreDestinations, this.onSelect, this.onToggle, this.onRemove, this.onSearch, this.onChange, this.onPick, this.allowEmpty, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
