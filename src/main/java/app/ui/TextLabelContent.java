package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Holds the arguments of one styledText call so the call can run again with the same values.
 */
public final class TextLabelContent implements Function2 {
    public final TagColor item;
    public final Modifier modifier;
    public final int style;
    public final int defaults;
    public final String subtitle;
    public final String title;

    public TextLabelContent(String str, TagColor textItem, String str2, Modifier modifier, int i, int i2) {
        this.title = str;
        this.item = textItem;
        this.subtitle = str2;
        this.modifier = modifier;
        this.style = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit of style is always set before updateChangedFlags. defaults passes through unchanged.
        int flags = updateChangedFlags(this.style | 1);
        UiComponents.styledText(this.title, this.item, this.subtitle, this.modifier, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
