package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class FilterContentLambda implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final String iconText;
    public final String testTag;
    public final Color style;
    public final int changedFlags;
    public final int flags;

    public FilterContentLambda(String text, Function0 onClick, Modifier modifier, boolean enabled, String iconText, String testTag, Color style, int changedFlags, int flags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.iconText = iconText;
        this.testTag = testTag;
        this.style = style;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // Bit 1 is set on changedFlags before updateChangedFlags, while flags is forwarded raw as the last
        // argument. For example, changedFlags 6 goes in as updateChangedFlags(7) and flags 6 stays 6.
        int updateChangedFlags = updateChangedFlags(this.changedFlags | 1);
        UiComponents.chip(this.text, this.onClick, this.modifier, this.enabled, this.iconText, this.testTag, this.style, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
