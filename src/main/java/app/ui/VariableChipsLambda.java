/*
 * Holds the arguments of one VariableChips call. When it is invoked with a composer, it makes that
 * same call again with those arguments and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class VariableChipsLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onInsert;
    public final int changedFlags;

    public VariableChipsLambda(boolean enabled, Function1 onInsert, int changedFlags) {
        this.enabled = enabled;
        this.onInsert = onInsert;
        this.changedFlags = changedFlags;
    }

    /**
     * Re-invokes variableChips with the captured arguments. The incoming changed value is only
     * cast to Integer; the stored one is passed on with its low bit set.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags(changedFlags | 1);
        SmsScreensKt.VariableChips(enabled, onInsert, composer, changed);
        return Unit.INSTANCE;
    }
}
