/*
 * A click action that gates destination selection. When enabled is false, it reports
 * MORE_DESTINATIONS. When enabled and checkLimit are both set and the selection already holds
 * limit or more ids, it reports EXTRA_DESTINATIONS. Otherwise it hands the current selection list
 * to onSelect.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DestinationCheckAction implements Function0<Unit> {
    public final boolean enabled;
    /**
     * Receives a PremiumPlan value on either refusal path and is never called on success.
     */
    public final Function1 onLimitReached;
    public final boolean checkLimit;
    public final int limit;
    public final Function1 onSelect;
    public final MutableState state;

    public DestinationCheckAction(boolean enabled, Function1 onLimitReached, boolean checkLimit, int limit, Function1 onSelect, MutableState state) {
        this.enabled = enabled;
        this.onLimitReached = onLimitReached;
        this.checkLimit = checkLimit;
        this.limit = limit;
        this.onSelect = onSelect;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        if (!this.enabled) {
            this.onLimitReached.invoke(PremiumPlan.MORE_DESTINATIONS);
        } else {
            if (this.checkLimit) {
                List it = (List) this.state.getValue();
                Saver saver = RuleEditorKt.selectedIdsSaver;
                // The comparison is >=. With a limit of 3, the check blocks once 3 ids are
                // selected, and a limit of 0 blocks every time.
                if (it.size() >= this.limit) {
                    // Limit reached: report it instead of selecting
                    this.onLimitReached.invoke(PremiumPlan.EXTRA_DESTINATIONS);
                    return Unit.INSTANCE;
                }
            }
            // With checkLimit false, the size is never checked, so the list is passed on at any
            // length.
            List selectedIds = (List) this.state.getValue();
            Saver selectedSaver = RuleEditorKt.selectedIdsSaver;
            this.onSelect.invoke(selectedIds);
        }
        return Unit.INSTANCE;
    }
}
