package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one vectorIcon call. color, with bit 0 forced on, becomes the change flags, for example
 * 4 becomes 5. flags becomes $default.
 */
public final class TextLambda implements Function2 {
    public final String text;
    public final Modifier style;
    public final float width;
    public final float height;
    public final long duration;
    public final String descriptionRes;
    public final int color;
    public final int flags;

    public TextLambda(String text, Modifier style, float width, float height, long duration,
                      String descriptionRes, int color, int flags) {
        this.text = text;
        this.style = style;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.descriptionRes = descriptionRes;
        this.color = color;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 1;
        int $changed = updateChangedFlags(color | i2);
        int $default = flags;

        UiComponents.vectorIcon(text, style, width, height, duration, descriptionRes, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
