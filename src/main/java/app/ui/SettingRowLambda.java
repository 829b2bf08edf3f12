/*
 * A restart lambda for settingRow. The constructor captures all seven row arguments plus the
 * call's changed and default masks, and invoke replays settingRow with them on the composer it is
 * given. changedObj is never read, so the replay depends only on the stored fields.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one settingRow call with a composer. defaultFlags is passed through as $default.
 */
public final class SettingRowLambda implements Function2 {
    public final String icon;
    public final long iconBackground;
    public final long iconTint;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final Function2 trailing;
    public final int changedFlags;
    /**
     * This is passed unchanged as settingRow's last argument, so every replay uses the same
     * default mask as the first call.
     */
    public final int defaultFlags;

    public SettingRowLambda(String icon, long iconBackground, long iconTint, String title, String subtitle,
                       Function0 onClick, Function2 trailing, int changedFlags, int defaultFlags) {
        this.icon = icon;
        this.iconBackground = iconBackground;
        this.iconTint = iconTint;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // The change flags are the call site's, as the constructor took them.
        int changed = updateChangedFlags(changedFlags | 1);

        // Every argument is a stored field, so a replay repeats the original call exactly, apart
        // from the composer and the low flag bit added above.
        SettingsScreenKt.settingRow(icon, iconBackground, iconTint, title, subtitle, onClick, trailing, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
