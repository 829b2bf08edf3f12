package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Re-invokes iconButton with every captured argument. Two flag words travel separately: the first
 * gets its low bit set before the call, and the second is passed unchanged.
 */
public final class TextStyleLambda2 implements Function2 {
    public final String $text;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final float $alpha;
    public final float $density;
    public final long $style;
    public final String $hint;
    public final int $changed;
    public final int $changed1;

    public TextStyleLambda2(String text, Function0 onClick, Modifier modifier, boolean enabled, boolean readOnly, float alpha,
            float density, long style, String hint, int changed, int changed1) {
        this.$text = text;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$alpha = alpha;
        this.$density = density;
        this.$style = style;
        this.$hint = hint;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = updateChangedFlags($changed | 1);
        UiComponents.iconButton($text, $onClick, $modifier, $enabled, $readOnly, $alpha, $density, $style, $hint,
                composer, changed, $changed1);
        return Unit.INSTANCE;
    }
}
