package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ContentWrapperLambda implements Function2 {
    public final boolean $checked;
    public final Function1 $onChange;
    public final int $changed;

    public ContentWrapperLambda(boolean checked, Function1 onChange, int changed) {
        this.$checked = checked;
        this.$onChange = onChange;
        this.$changed = changed;
    }

    /**
     * Re-invokes variableChips with the captured arguments. The incoming changed value is only
     * cast to Integer; the stored one is passed on with its low bit set.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags($changed | 1);
        SmsScreensKt.VariableChips($checked, $onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
