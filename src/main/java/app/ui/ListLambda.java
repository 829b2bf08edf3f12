package app.ui;

import b6.Unit;
import l0.Composer;
import app.domain.MessageTemplate;

/**
 * Replays one TemplateEditorDialog call. Bit 0 is forced on in flags before updateChangedFlags, so
 * a stored 0 becomes 1.
 */
public final class ListLambda implements o6.e_2 {
    public final MessageTemplate item;
    public final o6.a_2 onClick;
    public final o6.g_2 content;
    public final int flags;

    public ListLambda(MessageTemplate item, o6.a_2 onClick, o6.g_2 content, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 1;
        int $changed = l0.d_2.updateChangedFlags(flags | i2);

        TemplateUtils.TemplateEditorDialog(item, onClick, content, composer2, $changed);
        return Unit.INSTANCE;
    }
}
