/*
 * A restart lambda for SelectableChip. It keeps the label, selected flag and click handler of one
 * call and replays that call on whatever composer invoke receives.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes selectableChip with the captured label, selected flag and click handler. Changed is
 * always built from 1, and the constructor's changed argument is not kept.
 */
public final class SelectableChipLambda implements Function2 {
    public final String label;
    public final boolean selected;
    public final Function0 onSelect;

    public SelectableChipLambda(String label, boolean selected, Function0 onSelect, int changed) {
        this.label = label;
        this.selected = selected;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Both casts throw on wrong input: composerObj must be a Composer, and changedObj must be
        // a non-null Integer, although its value is then discarded.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags(1);
        SmsScreensKt.SelectableChip(label, selected, onSelect, composer, changed);
        return Unit.INSTANCE;
    }
}
