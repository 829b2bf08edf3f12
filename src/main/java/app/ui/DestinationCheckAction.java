package app.ui;

import java.util.List;

public final class DestinationCheckAction implements o6.a_2 {
    public final boolean enabled;
    public final o6.c_2 onLimitReached;
    public final boolean checkLimit;
    public final int limit;
    public final o6.c_2 onSelect;
    public final l0.y0_2 state;

    public DestinationCheckAction(boolean enabled, o6.c_2 onLimitReached, boolean checkLimit, int limit, o6.c_2 onSelect, l0.y0_2 state) {
        this.enabled = enabled;
        this.onLimitReached = onLimitReached;
        this.checkLimit = checkLimit;
        this.limit = limit;
        this.onSelect = onSelect;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // When disabled, nothing is selected and MORE_DESTINATIONS is reported instead.
        if (!this.enabled) {
            this.onLimitReached.invoke(PremiumPlan.MORE_DESTINATIONS);
        } else {
            if (this.checkLimit) {
                List it = (List) this.state.getValue();
                p5.y_2 saver = RuleEditorKt.selectedIdsSaver;
                // The check uses >=, so with limit 3 and three ids selected the action is refused.
                // A limit of 0 refuses every time.
                if (it.size() >= this.limit) {
                    // Limit reached: report it instead of selecting
                    this.onLimitReached.invoke(PremiumPlan.EXTRA_DESTINATIONS);
                    return b6.a0_2.a;
                }
            }
            List selectedIds = (List) this.state.getValue();
            p5.y_2 selectedSaver = RuleEditorKt.selectedIdsSaver;
            // onSelect receives the list currently held in state, with no id added here.
            this.onSelect.invoke(selectedIds);
        }
        return b6.a0_2.a;
    }
}
