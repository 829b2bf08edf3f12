package ir.solvevex.smsredirector.billing;

import android.content.Context;

import a6.a_2;

import app.repository.AppSettingsStore;

import m5.c_2;

public final class BillingRepository_Factory implements c_2 {
    private final a_2 billingClientProvider;
    private final a_2 contextProvider;
    private final a_2 settingsRepositoryProvider;

    /**
     * Parameter order differs from field order: Context, then BillingClient, then
     * AppSettingsStore. Swapping them fails only at the casts in get().
     */
    public BillingRepository_Factory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.contextProvider = provider;
        this.billingClientProvider = provider2;
        this.settingsRepositoryProvider = provider3;
    }

    public static BillingRepository_Factory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new BillingRepository_Factory(provider, provider2, provider3);
    }

    @Override
    public BillingRepository get() {
        // A provider of the wrong type surfaces here as ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (BillingClient) this.billingClientProvider.get(), (AppSettingsStore) this.settingsRepositoryProvider.get());
    }

    public static BillingRepository newInstance(Context context, BillingClient billingClient, AppSettingsStore appSettingsStore) {
        return new BillingRepository(context, billingClient, appSettingsStore);
    }
}
