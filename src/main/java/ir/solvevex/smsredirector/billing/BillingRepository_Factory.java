package ir.solvevex.smsredirector.billing;

import android.content.Context;

import javax.inject.Provider;

import app.repository.AppSettingsStore;

import dagger.internal.Factory;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
    private final Provider billingClientProvider;
    private final Provider contextProvider;
    private final Provider settingsRepositoryProvider;

    /**
     * Parameter order differs from field order: Context, then BillingClient, then
     * AppSettingsStore. Swapping them fails only at the casts in get().
     */
    public BillingRepository_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.billingClientProvider = provider2;
        this.settingsRepositoryProvider = provider3;
    }

    public static BillingRepository_Factory create(Provider provider, Provider provider2, Provider provider3) {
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
