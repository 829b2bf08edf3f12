package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes iconDialog with the captured arguments. Only the stored changed value is passed on,
 * with its low bit set; the incoming one is only cast to Integer.
 */
public final class ButtonLambda3 implements Function2 {
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final String $contentDescription;
    public final TagColor $key;
    public final Function3 $sheetState;
    public final ComposableLambdaImpl $context;
    public final int $changed;

    public ButtonLambda3(Function0 onClick, Modifier modifier, String contentDescription, TagColor key, Function3 sheetState,
            ComposableLambdaImpl context, int changed) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$contentDescription = contentDescription;
        this.$key = key;
        this.$sheetState = sheetState;
        this.$context = context;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags($changed | 1);
        UiComponents.iconDialog($onClick, $modifier, $contentDescription, $key, $sheetState, (Function3) $context, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
