/*
 * Captures one TemplateEditorDialog call's arguments so that Compose can run the call again:
 * invoke takes the Composer and a changed word, then re-enters the dialog with the stored template
 * and callbacks.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import app.domain.MessageTemplate;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one TemplateEditorDialog call. Bit 0 is forced on in changedFlags before updateChangedFlags, so
 * a stored 0 becomes 1.
 */
public final class TemplateEditorDialogLambda implements Function2 {
    public final MessageTemplate template;
    public final Function0 onClose;
    public final Function4 onSave;
    public final int changedFlags;

    public TemplateEditorDialogLambda(MessageTemplate template, Function0 onClose, Function4 onSave, int changedFlags) {
        this.template = template;
        this.onClose = onClose;
        this.onSave = onSave;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // The changed argument from the caller is never read; the flag word comes only from the
        // stored changedFlags.
        int changed = updateChangedFlags(changedFlags | 1);

        TemplateUtils.TemplateEditorDialog(template, onClose, onSave, composer, changed);
        return Unit.INSTANCE;
    }
}
