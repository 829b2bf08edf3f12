package app.ui;

import app.repository.AppLanguage;
import app.repository.AppThemeMode;
import app.repository.DailyForwardCount;

import java.io.Serializable;

/**
 * Folds four preference values into one SettingsUiPreferences.
 */
public final class CreateStateLambda extends h6.i_2 implements o6.h_2 {
    public boolean Z$0;
    public AppLanguage L$0;
    public AppThemeMode L$1;
    public DailyForwardCount L$2;

    public CreateStateLambda(int arity, f6.d_2 continuation) {
        super(arity, continuation);
    }

    /**
     * A fresh instance per call holds this set of values, so separate emissions never share
     * fields. The arguments must arrive as boolean, language, theme mode and daily count, and the
     * fifth must be the continuation.
     */
    @Override
    public final Object b(Object first, Object second, Object third, Object fourth, Serializable serializable) {
        boolean booleanValue = ((Boolean) first).booleanValue();
        AppLanguage appLanguage = (AppLanguage) second;
        AppThemeMode appThemeMode = (AppThemeMode) third;
        DailyForwardCount dailyForwardCount = (DailyForwardCount) fourth;
        f6.d_2 continuation = (f6.d_2) serializable;
        CreateStateLambda lambda = new CreateStateLambda(5, continuation);
        lambda.Z$0 = booleanValue;
        lambda.L$0 = appLanguage;
        lambda.L$1 = appThemeMode;
        lambda.L$2 = dailyForwardCount;
        return lambda.invokeSuspend(b6.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
        y4.e_2.N(result);
        return new SettingsUiPreferences(this.Z$0, this.L$0, this.L$1, this.L$2);
    }
}
