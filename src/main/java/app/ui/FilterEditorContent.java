/*
 * Renders one filter row through RuleEditorKt.FilterEditor and supplies it with three callbacks.
 * Each callback is remembered in its own replace group and rebuilt only when the state objects or
 * instances it captures change. Each group reads and writes one remembered slot, so the groups
 * must keep the same order and keys across passes. The entitlement flag is not remembered and is
 * read from state on every pass that is not skipped.
 */
package app.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the contact filter row for the draft at index, passing it three cached callbacks and the
 * current entitlement flag.
 */
public final class FilterEditorContent implements Function2 {
    /**
     * This is passed to FilterEditor only. No callback captures it, so it takes no part in the
     * change checks below.
     */
    public final int index;
    public final RuleFilterDraft condition;
    public final MainUiState state;
    public final MutableState pickingFilterId;
    public final ManagedActivityResultLauncher contactPicker;
    public final MutableState filters;

    public FilterEditorContent(int index, RuleFilterDraft condition, MainUiState state, MutableState pickingFilterId, ManagedActivityResultLauncher contactPicker, MutableState filters) {
        this.index = index;
        this.condition = condition;
        this.state = state;
        this.pickingFilterId = pickingFilterId;
        this.contactPicker = contactPicker;
        this.filters = filters;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // When bits 0 and 1 equal 2 and skipping is on, the last output is reused, so none of the
        // three groups is checked.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Read fresh on every pass and passed straight through, not cached with the callbacks.
            boolean isActive = this.state.getEntitlement().isActive();
            // Remembered callbacks are rebuilt only when their captured values change
            composer.startReplaceGroup(-1912922319);
            // changed() compares pickingFilterId and filters by equals, while changedInstance()
            // compares condition and contactPicker by identity.
            boolean reviewChanged = composer.changed(pickingFilterId);
            // Uses | instead of || so every changed and changedInstance call runs on every pass. This keeps the
            // sequence of composer calls the same whether or not an earlier input changed.
            boolean setupChanged = reviewChanged | composer.changedInstance(condition);
            boolean confirmChanged = setupChanged | composer.changedInstance(contactPicker);
            Object confirmValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Also builds the callback when the stored value is `empty`, as on the first pass
            // before anything was stored.
            if (confirmChanged || confirmValue == empty) {
                // Example: if only contactPicker is a new instance, reviewChanged and setupChanged
                // stay false but confirmChanged is true, so this handler is rebuilt with all three
                // captured values.
                confirmValue = new DeferredUiAction(condition, contactPicker, pickingFilterId, 2);
                composer.updateRememberedValue(confirmValue);
            }
            Function0 onConfirm = (Function0) confirmValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1912901794);
            boolean menuChanged = composer.changed(filters);
            Object menuValue = composer.rememberedValue();
            if (menuChanged || menuValue == empty) {
                // This is rebuilt only when filters changes; it does not capture condition, so a
                // new condition keeps the old handler.
                menuValue = new StateUpdater(filters, 16);
                composer.updateRememberedValue(menuValue);
            }
            Function1 onMenuChange = (Function1) menuValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1912889944);
            // filters is checked again here because onSelect captures both it and
            // condition. onConfirm depends on three inputs, onMenuChange on one and onSelect on two.
            boolean selectChanged = composer.changed(filters) | composer.changedInstance(condition);
            Object selectValue = composer.rememberedValue();
            if (selectChanged || selectValue == empty) {
                // The name is fully qualified because this StateAction comes from app.common, not
                // app.ui.
                selectValue = new app.common.StateAction(filters, 10, condition);
                composer.updateRememberedValue(selectValue);
            }
            Function0 onSelect = (Function0) selectValue;
            composer.endReplaceGroup();
            // isActive goes in exactly as read above, so a change in entitlement reaches the
            // editor on the next pass even when no cached handler is rebuilt.
            RuleEditorKt.FilterEditor(this.index, condition, isActive, onConfirm, onMenuChange, onSelect, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
