/*
 * Runs as a coroutine body that receives a CoroutineScope. invoke makes a fresh copy through
 * create and drives invokeSuspend on it at once with Unit. invokeSuspend first rethrows any
 * failure carried by its result argument, then does its single action and returns Unit directly.
 * It never suspends, so a launch completes in one step.
 */
package app.ui;

import androidx.compose.ui.focus.FocusManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls clearFocus(true) on the focus target. All three kinds behave the same
 * way; kind is only carried so that create copies it.
 */
public final class FocusRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final FocusManager focusTarget;

    /**
     * Arity 2 is passed to SuspendLambda to match the Function2 shape of invoke.
     */
    public FocusRequestCoroutine(FocusManager focusTarget, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.focusTarget = focusTarget;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        Continuation focusRequestCoroutine = new FocusRequestCoroutine(this.focusTarget, continuation, kind);
        return focusRequestCoroutine;
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        int kind = this.kind;
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        switch (kind) {
            case 0: {
                // Each call works on a new instance from create, so no coroutine state carries
                // over between calls. The result of invokeSuspend is dropped and Unit is returned.
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                FocusRequestCoroutine focusRequestCoroutine = (FocusRequestCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                focusRequestCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FocusManager focusTarget = this.focusTarget;
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when result wraps a failure, so clearFocus runs only on
                // a successful resume.
                ResultKt.throwOnFailure(result);
                // The true argument forces focus to clear even when the focused element would
                // otherwise keep it.
                focusTarget.clearFocus(true);
                return unit;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                focusTarget.clearFocus(true);
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                focusTarget.clearFocus(true);
                return unit;
            }
        }
    }
}
