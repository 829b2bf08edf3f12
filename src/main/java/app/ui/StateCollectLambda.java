package app.ui;

import app.domain.Entitlement;
import ir.solvevex.smsredirector.billing.LicenseUiState;

import java.util.List;

/**
 * Combines flow values into a MainUiState when label is 0, and into a BillingUiPreferences for any
 * other label. The label decides both how the arguments are read and which type comes back.
 */
public final class StateCollectLambda extends h6.i_2 implements o6.i_2 {
    public boolean Z$0;
    public List L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public final int label;

    public StateCollectLambda(int kind, f6.d_2 continuation) {
        super(6, continuation);
        this.label = kind;
    }

    /**
     * Each call builds a fresh instance, so the captured values belong to that one combination.
     * The label is passed on so invokeSuspend takes the same branch. The casts must match the
     * order in which the upstream values arrive.
     */
    @Override
    public final Object c(Object first, Object second, Object third, Object fourth, Object fifth, Object continuationObj) {
        switch (this.label) {
            case 0: {
                List list = (List) first;
                List list2 = (List) second;
                List list3 = (List) third;
                boolean booleanValue = ((Boolean) fourth).booleanValue();
                Entitlement entitlement = (Entitlement) fifth;
                f6.d_2 continuation = (f6.d_2) continuationObj;
                StateCollectLambda lambda = new StateCollectLambda(0, continuation);
                lambda.L$0 = list;
                lambda.L$1 = list2;
                lambda.L$2 = list3;
                lambda.Z$0 = booleanValue;
                lambda.L$3 = entitlement;
                return lambda.invokeSuspend(b6.a0_2.a);
            }
            default: {
                boolean booleanValue2 = ((Boolean) first).booleanValue();
                String str = (String) second;
                Long longValue = (Long) third;
                LicenseUiState licenseUiState = (LicenseUiState) fourth;
                // The list goes into L$0 because that field is typed List, and the branch in
                // invokeSuspend reads it back from there.
                List list4 = (List) fifth;
                f6.d_2 continuation = (f6.d_2) continuationObj;
                StateCollectLambda lambda = new StateCollectLambda(1, continuation);
                lambda.Z$0 = booleanValue2;
                lambda.L$1 = str;
                lambda.L$2 = longValue;
                lambda.L$3 = licenseUiState;
                lambda.L$0 = list4;
                return lambda.invokeSuspend(b6.a0_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g6.a_2 suspended = g6.a_2.COROUTINE_SUSPENDED;
        int kind = this.label;
        switch (kind) {
            case 0: {
                y4.e_2.N(result);
                return new MainUiState(this.L$0, (List) this.L$1, (List) this.L$2, this.Z$0, (Entitlement) this.L$3, 57316);
            }
            default: {
                y4.e_2.N(result);
                return new BillingUiPreferences(this.Z$0, (String) this.L$1, (Long) this.L$2, (LicenseUiState) this.L$3, this.L$0);
            }
        }
    }
}
