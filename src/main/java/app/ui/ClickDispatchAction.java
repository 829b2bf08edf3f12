package app.ui;

import app.domain.MessageTemplate;

public final class ClickDispatchAction implements o6.a_2 {
    public final int kind;
    public final o6.c_2 callback;
    public final MessageTemplate template;

    public ClickDispatchAction(o6.c_2 callback, MessageTemplate template, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.template = template;
    }

    @Override
    public final Object invoke() {
        // Kind 0 hands callback only the template id. Every other kind hands it the whole
        // template, so the callback must accept that type.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.template.id);
                break;
            default:
                this.callback.invoke(this.template);
                break;
        }
        return b6.a0_2.a;
    }
}
