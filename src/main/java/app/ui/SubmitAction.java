/*
 * Collects the current form values and passes them to onSubmit in one call: the template id, or
 * null when there is no template, the text from textState, the name fixed at construction, and the
 * flag from enabledState.
 */
package app.ui;

import app.domain.MessageTemplate;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class SubmitAction implements Function0 {
    public final Function4 onSubmit;
    public final MessageTemplate destination;
    public final String name;
    public final MutableState textState;
    public final MutableState enabledState;

    public SubmitAction(Function4 onSubmit, MessageTemplate destination, String name,
                        MutableState textState, MutableState enabledState) {
        this.onSubmit = onSubmit;
        this.destination = destination;
        this.name = name;
        this.textState = textState;
        this.enabledState = enabledState;
    }

    @Override
    public Object invoke() {
        MessageTemplate template = this.destination;
        String id = template == null ? null : template.getId();
        // Both states are read when invoke runs, not at construction, so later edits are included.
        String body = (String) this.textState.getValue();
        Boolean enabled = (Boolean) this.enabledState.getValue();
        // Unboxing throws NullPointerException if enabledState holds null, so it must always hold
        // a Boolean.
        boolean isEnabled = enabled;
        this.onSubmit.invoke(id, body, this.name, isEnabled);
        return Unit.INSTANCE;
    }
}
