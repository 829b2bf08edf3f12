package app.ui;

import b6.Unit;
import app.domain.MessageTemplate;

/**
 * Reads the text and enabled values at click time, not at construction. It then passes id, body,
 * name and flag to onSubmit in that order.
 */
public final class SubmitAction implements o6.a_2 {
    public final o6.g_2 onSubmit;
    public final MessageTemplate destination;
    public final String name;
    public final l0.y0_2 textState;
    public final l0.y0_2 enabledState;

    public SubmitAction(o6.g_2 onSubmit, MessageTemplate destination, String name,
                        l0.y0_2 textState, l0.y0_2 enabledState) {
        this.onSubmit = onSubmit;
        this.destination = destination;
        this.name = name;
        this.textState = textState;
        this.enabledState = enabledState;
    }

    @Override
    public Object invoke() {
        MessageTemplate template = this.destination;
        // A null template submits a null id.
        String id = template == null ? null : template.id;
        String body = (String) this.textState.getValue();
        Boolean enabled = (Boolean) this.enabledState.getValue();
        // Unboxing throws NullPointerException if enabledState holds null.
        boolean isEnabled = enabled;
        this.onSubmit.k(id, body, this.name, isEnabled);
        return Unit.INSTANCE;
    }
}
