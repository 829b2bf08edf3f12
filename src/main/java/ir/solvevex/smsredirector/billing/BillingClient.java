package ir.solvevex.smsredirector.billing;

import e.h_2;

import f6.d_2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every operation takes a continuation and returns Object, so callers get the typed result through
 * the continuation.
 */
public interface BillingClient {
    Object getSubscriptionPrices(List<String> list, d_2<? super Map<String, String>> continuation);

    boolean isConfigured();

    Object restoreSubscription(Set<String> set, d_2<? super BazaarBillingResult> continuation);

    Object subscribe(h_2 activity, String str, d_2<? super BazaarBillingResult> continuation);
}
