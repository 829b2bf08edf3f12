package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeDelegate implements Function0 {
    public final int kind;
    public final Function0 action;

    public InvokeDelegate(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All three branches call action exactly once, so kind does not change the behavior. The
        // result of action is discarded and Unit is returned.
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                break;
            }
            case 1: {
                this.action.invoke();
                break;
            }
            default: {
                this.action.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
