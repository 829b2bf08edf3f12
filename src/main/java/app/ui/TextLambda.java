package app.ui;

import b6.Unit;
import l0.Composer;

/**
 * Replays one svgPathIcon call. color, with bit 0 forced on, becomes the change flags, for example
 * 4 becomes 5. flags becomes $default.
 */
public final class TextLambda implements o6.e_2 {
    public final String text;
    public final x0.o_2 style;
    public final float width;
    public final float height;
    public final long duration;
    public final String descriptionRes;
    public final int color;
    public final int flags;

    public TextLambda(String text, x0.o_2 style, float width, float height, long duration,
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
        int $changed = l0.d_2.updateChangedFlags(color | i2);
        int $default = flags;

        UiComponents.svgPathIcon(text, style, width, height, duration, descriptionRes, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
