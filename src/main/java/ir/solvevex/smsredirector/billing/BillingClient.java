package ir.solvevex.smsredirector.billing;

import androidx.activity.ComponentActivity;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every operation takes a continuation and returns Object, so callers get the typed result through
 * the continuation.
 */
public interface BillingClient {
    Object getSubscriptionPrices(List<String> list, Continuation<? super Map<String, String>> continuation);

    boolean isConfigured();

    Object restoreSubscription(Set<String> set, Continuation<? super BazaarBillingResult> continuation);

    Object subscribe(ComponentActivity activity, String str, Continuation<? super BazaarBillingResult> continuation);
}
