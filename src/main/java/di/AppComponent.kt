/*
 * Builds the app's object graph by hand. Each public field is a lazily built, cached provider, and
 * its index selects what DependencyProvider constructs. Nothing is created when the component is
 * constructed: the first get() on a provider builds its object, and later calls return that same
 * instance. The providers are typed Any, so every user casts the result. A wrong pairing of index
 * and field shows up only as a ClassCastException at that cast, as in homeViewModel.
 */
package di

import android.content.Context
import app.di.DependencyProvider
import app.forwarding.DestinationDispatcher
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.security.TokenStore
import app.ui.HomeViewModel
import ir.solvevex.smsredirector.billing.BillingRepository
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application's singletons: provider N builds object N of [DependencyProvider] once, on its
 * first get().
 */
class AppComponent(val appContext: Context) : ComponentRoot {
    /**
     * The number passed to provider is the only link between a field and the object it returns, so
     * changing a number changes what that field hands out.
     */
    @JvmField val templateRepositoryProvider: Provider<Any> = provider(0)
    @JvmField val databaseProvider: Provider<Any> = provider(1)
    @JvmField val settingsProvider: Provider<Any> = provider(2)
    @JvmField val smsReceiveHandlerProvider: Provider<Any> = provider(3)
    @JvmField val smsRepositoryProvider: Provider<Any> = provider(4)
    @JvmField val workManagerProvider: Provider<Any> = provider(5)
    @JvmField val forwardingEngineProvider: Provider<Any> = provider(6)
    @JvmField val forwardingRulesProvider: Provider<Any> = provider(7)
    @JvmField val destinationsProvider: Provider<Any> = provider(8)
    @JvmField val forwardLogProvider: Provider<Any> = provider(9)
    @JvmField val countStoreProvider: Provider<Any> = provider(10)
    @JvmField val billingProvider: Provider<Any> = provider(11)
    @JvmField val billingClientProvider: Provider<Any> = provider(12)
    @JvmField val dispatcherProvider: Provider<Any> = provider(13)
    @JvmField val botApiSenderProvider: Provider<Any> = provider(14)
    @JvmField val httpClientProvider: Provider<Any> = provider(15)
    @JvmField val jsonProvider: Provider<Any> = provider(16)
    @JvmField val tokenStoreProvider: Provider<Any> = provider(17)
    @JvmField val smsSenderProvider: Provider<Any> = provider(18)
    @JvmField val urlSenderProvider: Provider<Any> = provider(19)

    /** The root screen's view-model, over the shared repositories and stores. */
    fun homeViewModel(): HomeViewModel = HomeViewModel(
        forwardingRulesProvider.get() as ForwardingRuleRepository,
        destinationsProvider.get() as DestinationRepository,
        templateRepositoryProvider.get() as TemplateRepository,
        forwardLogProvider.get() as ForwardLogWriter,
        countStoreProvider.get() as ForwardCountStore,
        settingsProvider.get() as AppSettingsStore,
        billingProvider.get() as BillingRepository,
        tokenStoreProvider.get() as TokenStore,
        dispatcherProvider.get() as DestinationDispatcher,
    )

    /**
     * DoubleCheck keeps the first get() result, so provider N yields one instance for the life of
     * this component.
     */
    private fun provider(index: Int): Provider<Any> = DoubleCheck.provider<DependencyProvider, Any>(DependencyProvider(this, index))
}
