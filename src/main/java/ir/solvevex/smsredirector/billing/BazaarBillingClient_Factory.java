package ir.solvevex.smsredirector.billing;

import android.content.Context;

import a6.a_2;

import app.repository.AppSettingsStore;

import m5.c_2;

public final class BazaarBillingClient_Factory implements c_2 {
    private final a_2 contextProvider;
    private final a_2 settingsRepositoryProvider;

    /**
     * Argument order matters: the first is the Context provider, the second the AppSettingsStore
     * provider.
     */
    public BazaarBillingClient_Factory(a_2 provider, a_2 provider2) {
        this.contextProvider = provider;
        this.settingsRepositoryProvider = provider2;
    }

    public static BazaarBillingClient_Factory create(a_2 provider, a_2 provider2) {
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
