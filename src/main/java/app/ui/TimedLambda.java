package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one settingRow call with a composer. flags is passed through as $default.
 */
public final class TimedLambda implements Function2 {
    public final String text;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final Function2 content;
    public final int changedFlags;
    public final int flags;

    public TimedLambda(String text, long startTime, long endTime, String title, String subtitle,
                       Function0 onClick, Function2 content, int changedFlags, int flags) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        // The change flags are the call site's, as the constructor took them.
        int $changed = updateChangedFlags(changedFlags | 1);
        int $default = flags;

        SettingsScreenKt.settingRow(text, startTime, endTime, title, subtitle, onClick, content, composer2, $changed, $default);
        return Unit.INSTANCE;
    }
}
