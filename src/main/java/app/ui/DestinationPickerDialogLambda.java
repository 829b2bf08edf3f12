/*
 * Holds the eight arguments of one DestinationPickerDialog call and replays them, with the
 * Composer it is given, each time it is invoked.
 */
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
public final class DestinationPickerDialogLambda implements Function2 {
    /**
     * Every field is set once in the constructor, so an instance always redraws the dialog with
     * the same list, selection and callbacks.
     */
    public final List destinations;
    public final List selectedDestinationIds;
    public final int maxCount;
    public final boolean isAdding;
    public final boolean showExtra;
    public final Function0 onDismiss;
    public final Function1 onSelected;
    public final Function1 onAddNew;

    public DestinationPickerDialogLambda(List destinations, List selectedDestinationIds, int maxCount, boolean isAdding, boolean showExtra, Function0 onDismiss, Function1 onSelected, Function1 onAddNew, int i) {
        this.destinations = destinations;
        this.selectedDestinationIds = selectedDestinationIds;
        this.maxCount = maxCount;
        this.isAdding = isAdding;
        this.showExtra = showExtra;
        this.onDismiss = onDismiss;
        this.onSelected = onSelected;
        this.onAddNew = onAddNew;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = updateChangedFlags(1);
        // Arguments follow constructor order. onSelected and onAddNew are both Function1, and
        // isAdding and showExtra are both boolean, so swapping either pair would still compile but
        // change which handler or flag the dialog gets.
        RuleEditorKt.DestinationPickerDialog(this.destinations, this.selectedDestinationIds, this.maxCount, this.isAdding, this.showExtra, this.onDismiss, this.onSelected, this.onAddNew, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
