package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes selectableChip with the captured text, enabled flag and click handler. Changed is
 * always built from 1, and the constructor's changed argument is not kept.
 */
public final class TextFieldLambda implements Function2 {
    public final String $text;
    public final boolean $enabled;
    public final Function0 $onClick;

    public TextFieldLambda(String text, boolean enabled, Function0 onClick, int changed) {
        this.$text = text;
        this.$enabled = enabled;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags(1);
        SmsScreensKt.SelectableChip($text, $enabled, $onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
