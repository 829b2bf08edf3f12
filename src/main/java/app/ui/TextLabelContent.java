package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import l0.d_2;
import l0.p_2;
import x0.o_2;

/**
 * Holds the arguments of one styledText call so the call can run again with the same values.
 */
public final class TextLabelContent implements Function2 {
    public final TextItem item;
    public final o_2 modifier;
    public final int style;
    public final int defaults;
    public final String subtitle;
    public final String title;

    public TextLabelContent(String str, TextItem textItem, String str2, o_2 modifier, int i, int i2) {
        this.title = str;
        this.item = textItem;
        this.subtitle = str2;
        this.modifier = modifier;
        this.style = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        // The low bit of style is always set before d_2.S. defaults passes through unchanged.
        int flags = d_2.S(this.style | 1);
        UiComponents.styledText(this.title, this.item, this.subtitle, this.modifier, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
