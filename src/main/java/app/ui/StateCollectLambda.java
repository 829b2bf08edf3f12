/*
 * Combines five values into one UI state as a six-argument suspend function whose last argument is
 * the continuation; label, set at construction, picks the mode. Label 0 builds MainUiState from
 * three lists, a boolean and an Entitlement; any other label builds BillingUiPreferences from a
 * boolean, a String, a Long, a LicenseUiState and a list. invoke stores the arguments in a fresh
 * instance and runs invokeSuspend at once.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

import app.domain.Entitlement;
import app.repository.AppLanguage;
import app.repository.AppThemeMode;
import app.repository.DailyForwardCount;
import ir.solvevex.smsredirector.billing.LicenseUiState;

import java.util.Collections;
import java.util.List;

public final class StateCollectLambda extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public boolean Z$0;
    public List L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    /**
     * Chooses the branch in both invoke and invokeSuspend, and is carried into each new instance
     * so both methods agree.
     */
    public final int label;

    public StateCollectLambda(int kind, Continuation continuation) {
        // The arity is always 6, whatever kind is passed.
        super(6, continuation);
        this.label = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object continuationObj) {
        switch (this.label) {
            case 0: {
                List list = (List) first;
                List list2 = (List) second;
                List list3 = (List) third;
                boolean booleanValue = ((Boolean) fourth).booleanValue();
                Entitlement entitlement = (Entitlement) fifth;
                Continuation continuation = (Continuation) continuationObj;
                // The second list goes to L$1 and the third to L$2; both are cast back to List
                // when the state is built.
                StateCollectLambda lambda = new StateCollectLambda(0, continuation);
                lambda.L$0 = list;
                lambda.L$1 = list2;
                lambda.L$2 = list3;
                lambda.Z$0 = booleanValue;
                lambda.L$3 = entitlement;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                boolean booleanValue2 = ((Boolean) first).booleanValue();
                String str = (String) second;
                Long longValue = (Long) third;
                LicenseUiState licenseUiState = (LicenseUiState) fourth;
                List list4 = (List) fifth;
                Continuation continuation = (Continuation) continuationObj;
                // Both modes keep their list in L$0; here the String, Long and LicenseUiState sit
                // in the untyped L$1 to L$3.
                StateCollectLambda lambda = new StateCollectLambda(1, continuation);
                lambda.Z$0 = booleanValue2;
                lambda.L$1 = str;
                lambda.L$2 = longValue;
                lambda.L$3 = licenseUiState;
                lambda.L$0 = list4;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int kind = this.label;
        switch (kind) {
            case 0: {
                // result is always Unit.INSTANCE from invoke, so this check returns normally on
                // that path.
                ResultKt.throwOnFailure(result);
                // Java has no default arguments: the fields after rules, destinations, logs, onboarding
                // flag and entitlement get MainUiState's defaults, templates included.
                return new MainUiState(this.L$0, (List) this.L$1, Collections.emptyList(), (List) this.L$2, this.Z$0, true,
                        AppLanguage.Persian, AppThemeMode.System, false, null, null, new LicenseUiState(),
                        Collections.emptyMap(), (Entitlement) this.L$3, new DailyForwardCount(0L, 0), true, null, null, null);
            }
            default: {
                ResultKt.throwOnFailure(result);
                // The values go in their original invoke order: boolean, String, Long,
                // LicenseUiState, list.
                return new BillingUiPreferences(this.Z$0, (String) this.L$1, (Long) this.L$2, (LicenseUiState) this.L$3, this.L$0);
            }
        }
    }
}
