package app.ui;

/**
 * Coroutine body that calls a(8, true, true) on the focus target. All three kinds behave the same
 * way; kind is only carried so that create copies it.
 */
public final class FocusRequestCoroutine extends h6.i_2 implements o6.e_2 {
    public final int kind;
    public final c1.g_2 focusTarget;

    public FocusRequestCoroutine(c1.g_2 focusTarget, f6.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.focusTarget = focusTarget;
    }

    @Override
    public final f6.d_2 create(Object value, f6.d_2 continuation) {
        int kind = this.kind;
        // Each start gets a new instance holding the same focusTarget and kind. The value argument
        // is not kept.
        f6.d_2 focusRequestCoroutine = new FocusRequestCoroutine(this.focusTarget, continuation, kind);
        return focusRequestCoroutine;
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        int kind = this.kind;
        a7.y_2 scope = (a7.y_2) scopeObject;
        f6.d_2 continuation = (f6.d_2) continuationObject;
        switch (kind) {
            case 0: {
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                b6.a0_2 unit = b6.a0_2.a;
                // invoke runs the body at once and returns unit itself, whatever invokeSuspend
                // returns. This holds because the body has no suspension point.
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                b6.a0_2 unit = b6.a0_2.a;
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                b6.a0_2 unit = b6.a0_2.a;
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        b6.a0_2 unit = b6.a0_2.a;
        c1.g_2 focusTarget = this.focusTarget;
        // Every branch finishes in one pass and always returns unit, so the coroutine never stays
        // suspended.
        switch (kind) {
            case 0: {
                g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
                y4.e_2.N(result);
                ((androidx.compose.ui.focus.b_2) focusTarget).a(8, true, true);
                return unit;
            }
            case 1: {
                g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
                y4.e_2.N(result);
                ((androidx.compose.ui.focus.b_2) focusTarget).a(8, true, true);
                return unit;
            }
            default: {
                g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
                y4.e_2.N(result);
                ((androidx.compose.ui.focus.b_2) focusTarget).a(8, true, true);
                return unit;
            }
        }
    }
}
