package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import app.domain.MessageTemplate;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Replays one TemplateEditorDialog call. Bit 0 is forced on in flags before updateChangedFlags, so
 * a stored 0 becomes 1.
 */
public final class ListLambda implements Function2 {
    public final MessageTemplate item;
    public final Function0 onClick;
    public final Function4 content;
    public final int flags;

    public ListLambda(MessageTemplate item, Function0 onClick, Function4 content, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;

        int i2 = 1;
        int $changed = updateChangedFlags(flags | i2);

        TemplateUtils.TemplateEditorDialog(item, onClick, content, composer2, $changed);
        return Unit.INSTANCE;
    }
}
