/*
 * Holds one full set of iconButton arguments and replays them as a function of composer and
 * changed value. Size, icon size and tint are stored as raw float and long values and passed on
 * exactly as stored.
 */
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
public final class IconButtonLambda implements Function2 {
    public final String icon;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean flat;
    public final boolean enabled;
    public final float size;
    public final float iconSize;
    public final long tint;
    public final String contentDescription;
    public final int changedFlags;
    public final int changedFlags2;

    public IconButtonLambda(String icon, Function0 onClick, Modifier modifier, boolean flat, boolean enabled, float size,
            float iconSize, long tint, String contentDescription, int changedFlags, int changedFlags2) {
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flat = flat;
        this.enabled = enabled;
        this.size = size;
        this.iconSize = iconSize;
        this.tint = tint;
        this.contentDescription = contentDescription;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The composer is cast first; the next line then requires the changed argument to be an
        // Integer and throws for null or any other Number type.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // For example, a stored changedFlags of 6 becomes 7 before updateChangedFlags runs, while
        // 5 already has bit 0 set and stays 5.
        int changed = updateChangedFlags(changedFlags | 1);
        UiComponents.iconButton(icon, onClick, modifier, flat, enabled, size, iconSize, tint, contentDescription,
                composer, changed, changedFlags2);
        return Unit.INSTANCE;
    }
}
