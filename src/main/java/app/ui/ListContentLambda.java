package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Calls DestinationPickerDialog again with the captured list, selection and callbacks. The
 * trailing constructor int is not stored, and the flag word is always updateChangedFlags(1).
 */
public final class ListContentLambda implements Function2 {
    public final List destinations;
    public final List selectedIds;
    public final int maxSelection;
    public final boolean allowMultiple;
    public final boolean showSearch;
    public final Function0 onCancel;
    public final Function1 onConfirm;
    public final Function1 onSelect;

    public ListContentLambda(List destinations, List selectedIds, int maxSelection, boolean allowMultiple, boolean showSearch, Function0 onCancel, Function1 onConfirm, Function1 onSelect, int i) {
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
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = updateChangedFlags(1);
        RuleEditorKt.DestinationPickerDialog(this.destinations, this.selectedIds, this.maxSelection, this.allowMultiple, this.showSearch, this.onCancel, this.onConfirm, this.onSelect, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
