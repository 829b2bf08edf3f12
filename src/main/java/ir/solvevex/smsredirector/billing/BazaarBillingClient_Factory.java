package ir.solvevex.smsredirector.billing;

import android.content.Context;

import javax.inject.Provider;

import app.repository.AppSettingsStore;

import dagger.internal.Factory;

public final class BazaarBillingClient_Factory implements Factory<BazaarBillingClient> {
    private final Provider contextProvider;
    private final Provider settingsRepositoryProvider;

    /**
     * Argument order matters: the first is the Context provider, the second the AppSettingsStore
     * provider.
     */
    public BazaarBillingClient_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.settingsRepositoryProvider = provider2;
    }

    public static BazaarBillingClient_Factory create(Provider provider, Provider provider2) {
        return new BazaarBillingClient_Factory(provider, provider2);
    }

    @Override
    public BazaarBillingClient get() {
        return newInstance((Context) this.contextProvider.get(), (AppSettingsStore) this.settingsRepositoryProvider.get());
    }

    public static BazaarBillingClient newInstance(Context context, AppSettingsStore appSettingsStore) {
        return new BazaarBillingClient(context, appSettingsStore);
    }
}
