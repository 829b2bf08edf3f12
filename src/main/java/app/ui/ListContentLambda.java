package app.ui;

import java.util.List;

/**
 * Calls DestinationPickerDialog again with the captured list, selection and callbacks. The
 * trailing constructor int is not stored, and the flag word is always S(1).
 */
public final class ListContentLambda implements o6.e_2 {
    public final List destinations;
    public final List selectedIds;
    public final int maxSelection;
    public final boolean allowMultiple;
    public final boolean showSearch;
    public final o6.a_2 onCancel;
    public final o6.c_2 onConfirm;
    public final o6.c_2 onSelect;

    public ListContentLambda(List destinations, List selectedIds, int maxSelection, boolean allowMultiple, boolean showSearch, o6.a_2 onCancel, o6.c_2 onConfirm, o6.c_2 onSelect, int i) {
        this.destinations = destinations;
        this.selectedIds = selectedIds;
        this.maxSelection = maxSelection;
        this.allowMultiple = allowMultiple;
        this.showSearch = showSearch;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        l0.p_2 composer = (l0.p_2) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = l0.d_2.S(1);
        RuleEditorKt.DestinationPickerDialog(this.destinations, this.selectedIds, this.maxSelection, this.allowMultiple, this.showSearch, this.onCancel, this.onConfirm, this.onSelect, composer, updateChangedFlags);
        return b6.a0_2.a;
    }
}
