package ir.solvevex.smsredirector.billing;

import android.util.Log;

public final class BazaarBillingClientKt {
    /**
     * Logs only the operation and the exception's class name, never its message.
     */
    static final void logBillingFailure(String operation, Throwable throwable) {
        Log.w("BillingTrace", "Cafe Bazaar " + operation + " failed type=" + throwable.getClass().getSimpleName());
    }
}
