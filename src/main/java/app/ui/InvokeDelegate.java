package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeDelegate implements Function0 {
    public final int $i;
    public final Function0 $invoke;

    public InvokeDelegate(Function0 clickAction, int i) {
        this.$i = i;
        this.$invoke = clickAction;
    }

    @Override
    public final Object invoke() {
        // All three branches call $invoke exactly once, so $i does not change the behavior. The
        // result of $invoke is discarded and Unit is returned.
        switch (this.$i) {
            case 0: {
                this.$invoke.invoke();
                break;
            }
            case 1: {
                this.$invoke.invoke();
                break;
            }
            default: {
                this.$invoke.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
