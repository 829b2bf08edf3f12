/*
 * A click handler that passes a message template to a callback. Kind 0 sends only the template's
 * id, and any other kind sends the whole template object. Both paths return Unit.
 */
package app.ui;

import app.domain.MessageTemplate;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ClickDispatchAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MessageTemplate template;

    /**
     * Kind is stored exactly as given. Only the value 0 is treated specially.
     */
    public ClickDispatchAction(Function1 callback, MessageTemplate template, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.template = template;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.template.getId());
                break;
            default:
                this.callback.invoke(this.template);
                break;
        }
        return Unit.INSTANCE;
    }
}
