package app.di

import app.adapter.BillingRepositoryAdapter
import ir.solvevex.smsredirector.billing.BazaarBillingClient
import ir.solvevex.smsredirector.billing.BillingClient
import ir.solvevex.smsredirector.billing.BillingRepository
import ir.solvevex.smsredirector.data.db.AppDatabase
import app.forwarding.BotApiSender
import app.forwarding.DestinationDispatcher
import app.forwarding.ForwardingEngine
import app.forwarding.SmsDestinationSender
import app.forwarding.UrlDestinationSender
import app.serialization.AppJson
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.SmsRepository
import app.repository.TemplateRepository
import app.storage.SmsTemplateFormatter
import app.security.TokenStore
import androidx.room.Room
import androidx.work.WorkManager
import dagger.internal.Preconditions
import di.AppComponent
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/** Creates the dependency selected by [index] from the providers held by [module]. */
class DependencyProvider(
    val module: AppComponent,
    val index: Int,
) : dagger.internal.Provider<Any> {
    /**
     * Index 16 returns AppJson.json. Every other index builds a new object on each call;
     * AppComponent keeps the one it shares.
     */
    override fun get(): Any {
        // An index outside 0..19 throws AssertionError rather than returning null.
        return when (index) {
            0 -> {
                val instance = module.databaseProvider.get() as AppDatabase
                val rVar = instance.messageTemplateDao()
                Preconditions.checkNotNullFromProvides(rVar)
                TemplateRepository(rVar)
            }
            1 -> {
                val builder = Room.databaseBuilder(
                    module.appContext,
                    AppDatabase::class.java,
                    "sms_redirector.db",
                )
                // The migrations run in version order and cover schema versions 1 through 5. A new
                // schema version needs its step added to this list.
                builder.addMigrations(
                    AppDatabase.MIGRATION_1_2,
                    AppDatabase.MIGRATION_2_3,
                    AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5,
                )
                builder.fallbackToDestructiveMigration()
                builder.build() as AppDatabase
            }
            2 -> {
                AppSettingsStore(module.appContext)
            }
            3 -> {
                val instance2 = module.rulesProvider.get() as SmsRepository
                BillingRepositoryAdapter(instance2)
            }
            4 -> {
                val instance3 = module.databaseProvider.get() as AppDatabase
                val rVar2 = instance3.incomingSmsDao()
                Preconditions.checkNotNullFromProvides(rVar2)
                SmsRepository(rVar2, module.workManagerProvider.get() as WorkManager)
            }
            5 -> {
                WorkManager.getInstance(module.appContext)
            }
            6 -> {
                // ObjectHolder(10) captures ZoneId.systemDefault() once, when this engine is
                // built. A later change to the device zone is not seen by it. Each cast below must
                // match the type that provider returns, or a ClassCastException is thrown on the
                // first get().
                ForwardingEngine(
                    module.rulesProvider.get() as SmsRepository,
                    module.forwardingRulesProvider.get() as ForwardingRuleRepository,
                    module.destinationsProvider.get() as DestinationRepository,
                    module.templateRepositoryProvider.get() as TemplateRepository,
                    module.forwardLogProvider.get() as ForwardLogWriter,
                    module.countStoreProvider.get() as ForwardCountStore,
                    module.billingProvider.get() as BillingRepository,
                    settings = ObjectHolder(10),
                    templateRenderer = SmsTemplateFormatter(),
                    dispatcher = module.dispatcherProvider.get() as DestinationDispatcher,
                )
            }
            7 -> {
                val instance4 = module.databaseProvider.get() as AppDatabase
                val rVar3 = instance4.ruleDao()
                Preconditions.checkNotNullFromProvides(rVar3)
                ForwardingRuleRepository(rVar3)
            }
            8 -> {
                val instance5 = module.databaseProvider.get() as AppDatabase
                val rVar4 = instance5.destinationDao()
                Preconditions.checkNotNullFromProvides(rVar4)
                DestinationRepository(rVar4)
            }
            9 -> {
                val instance6 = module.databaseProvider.get() as AppDatabase
                val rVar5 = instance6.deliveryAttemptDao()
                Preconditions.checkNotNullFromProvides(rVar5)
                ForwardLogWriter(rVar5)
            }
            10 -> {
                ForwardCountStore(module.appContext)
            }
            11 -> {
                val billingClient = module.billingClientProvider.get() as BillingClient
                BillingRepository(
                    module.appContext,
                    billingClient,
                    module.settingsProvider.get() as AppSettingsStore,
                )
            }
            12 -> {
                val billingClient2 = BazaarBillingClient(
                    module.appContext,
                    module.settingsProvider.get() as AppSettingsStore,
                )
                billingClient2
            }
            13 -> {
                DestinationDispatcher(
                    module.appContext,
                    module.settingsProvider.get() as AppSettingsStore,
                    module.botApiSenderProvider.get() as BotApiSender,
                    module.smsSenderProvider.get() as SmsDestinationSender,
                    module.urlSenderProvider.get() as UrlDestinationSender,
                )
            }
            14 -> {
                val retrofitBuilder = module.retrofitProvider.get() as OkHttpClient
                val okHttpClient = module.jsonProvider.get() as Json
                val postFuture = module.tokenStoreProvider.get() as TokenStore
                BotApiSender(retrofitBuilder, okHttpClient, postFuture)
            }
            15 -> {
                // The connect, read and write timeouts are set before the client is built.
                val toolbarLayoutParams = OkHttpClient.Builder()
                toolbarLayoutParams.connectTimeout(20L, TimeUnit.SECONDS)
                toolbarLayoutParams.readTimeout(30L, TimeUnit.SECONDS)
                toolbarLayoutParams.writeTimeout(30L, TimeUnit.SECONDS)
                toolbarLayoutParams.build()
            }
            16 -> {
                AppJson.json.also { instance7 ->
                    Preconditions.checkNotNullFromProvides(instance7)
                }
            }
            17 -> {
                TokenStore(module.appContext)
            }
            18 -> {
                SmsDestinationSender(module.appContext)
            }
            19 -> {
                // Gets its own SmsTemplateFormatter, a separate instance from the one handed to
                // ForwardingEngine.
                UrlDestinationSender(
                    module.retrofitProvider.get() as OkHttpClient,
                    SmsTemplateFormatter(),
                )
            }
            else -> throw AssertionError(index)
        }
    }
}
