/*
 * Turns a boolean, a language, a theme mode and a daily forward count into one
 * SettingsUiPreferences value, as a five-argument suspend function whose fifth argument is the
 * continuation. invoke copies the arguments into the fields of a fresh instance and runs
 * invokeSuspend at once, which reads those fields and returns without suspending.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import app.repository.AppLanguage;
import app.repository.AppThemeMode;
import app.repository.DailyForwardCount;

import java.io.Serializable;

public final class CreateStateLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean Z$0;
    public AppLanguage L$0;
    public AppThemeMode L$1;
    public DailyForwardCount L$2;

    public CreateStateLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object serializable) {
        boolean booleanValue = ((Boolean) first).booleanValue();
        AppLanguage appLanguage = (AppLanguage) second;
        AppThemeMode appThemeMode = (AppThemeMode) third;
        DailyForwardCount dailyForwardCount = (DailyForwardCount) fourth;
        Continuation continuation = (Continuation) serializable;
        // A new instance per call keeps one call's arguments out of another call's fields; arity 5
        // matches Function5.
        CreateStateLambda lambda = new CreateStateLambda(5, continuation);
        lambda.Z$0 = booleanValue;
        lambda.L$0 = appLanguage;
        lambda.L$1 = appThemeMode;
        lambda.L$2 = dailyForwardCount;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if result is a failure; invoke always passes Unit.INSTANCE, so on that
        // path it returns normally.
        ResultKt.throwOnFailure(result);
        return new SettingsUiPreferences(this.Z$0, this.L$0, this.L$1, this.L$2);
    }
}
