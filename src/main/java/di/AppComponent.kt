package di

import android.content.Context
import app.di.DependencyProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * The application's singletons: provider N builds object N of [DependencyProvider] once, on its
 * first get().
 */
class AppComponent(val appContext: Context) : ComponentRoot {
    val templateRepositoryProvider: Provider<Any> = provider(0)
    val databaseProvider: Provider<Any> = provider(1)
    val settingsProvider: Provider<Any> = provider(2)
    val billingRepositoryAdapterProvider: Provider<Any> = provider(3)
    val rulesProvider: Provider<Any> = provider(4)
    val workManagerProvider: Provider<Any> = provider(5)
    val forwardingEngineProvider: Provider<Any> = provider(6)
    val forwardingRulesProvider: Provider<Any> = provider(7)
    val destinationsProvider: Provider<Any> = provider(8)
    val forwardLogProvider: Provider<Any> = provider(9)
    val countStoreProvider: Provider<Any> = provider(10)
    val billingProvider: Provider<Any> = provider(11)
    val billingClientProvider: Provider<Any> = provider(12)
    val dispatcherProvider: Provider<Any> = provider(13)
    val botApiSenderProvider: Provider<Any> = provider(14)
    val retrofitProvider: Provider<Any> = provider(15)
    val jsonProvider: Provider<Any> = provider(16)
    val tokenStoreProvider: Provider<Any> = provider(17)
    val smsSenderProvider: Provider<Any> = provider(18)
    val urlSenderProvider: Provider<Any> = provider(19)

    private fun provider(index: Int): Provider<Any> = DoubleCheck.provider(DependencyProvider(this, index))
}
