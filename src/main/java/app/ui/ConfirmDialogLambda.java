/*
 * Restart lambda for confirmDialog. When Compose re-runs the scope, it calls invoke with a
 * composer, and invoke calls confirmDialog again with the captured title, message, labels,
 * callbacks, icon and destructive switch. The incoming changed argument is not read, so only the
 * stored flag words reach the call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one confirmDialog call with the captured arguments. changedFlags and defaultFlags are kept
 * exactly as they were given.
 */
public final class ConfirmDialogLambda implements Function2 {
    /**
     * Captured confirmDialog arguments, replayed positionally. Title, message and the two labels
     * are all Strings, so their order here must match confirmDialog's.
     */
    public final String title;
    public final String message;
    public final String confirmLabel;
    public final String cancelLabel;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final String icon;
    public final boolean destructive;
    public final int changedFlags;
    public final int defaultFlags;

    public ConfirmDialogLambda(String title, String message, String confirmLabel, String cancelLabel, Function0 onConfirm,
                        Function0 onDismiss, String icon, boolean destructive, int changedFlags, int defaultFlags) {
        this.title = title;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.icon = icon;
        this.destructive = destructive;
        // For example, a stored 6 goes in as updateChangedFlags(7).
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // Bit 0 is always forced on before updateChangedFlags, whatever changedFlags held. defaultFlags
        // passes through untouched as $default.
        int changed = updateChangedFlags(changedFlags | 1);

        // onConfirm and onDismiss are passed as the same captured instances on every replay.
        UiComponents.confirmDialog(title, message, confirmLabel, cancelLabel, onConfirm, onDismiss, icon, destructive, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
