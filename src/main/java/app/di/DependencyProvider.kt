/*
 * Builds app dependencies by number: get() switches on index, asks the matching providers on
 * module for any inputs, then constructs or looks up one object. Room-backed repositories first
 * take the AppDatabase from databaseProvider and pull one DAO from it. Senders, the dispatcher,
 * billing and the forwarding engine are assembled from other providers, so a single get() can
 * trigger several other provider calls in turn. Index 6 reaches the most providers, and the
 * dispatcher provider it uses itself needs settings and three sender providers.
 */
package app.di

import app.adapter.SmsReceiveHandler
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
        // An index outside 0 to 19 reaches the else branch and throws AssertionError carrying that
        // index; every cast on a provider result throws ClassCastException if that provider hands
        // back another type.
        return when (index) {
            0 -> {
                val database = module.databaseProvider.get() as AppDatabase
                val dao = database.messageTemplateDao()
                // checkNotNullFromProvides throws NullPointerException if the DAO accessor
                // returned null, so the repository is never built with a null DAO; indices 4, 7, 8
                // and 9 repeat the same guard.
                Preconditions.checkNotNullFromProvides(dao)
                TemplateRepository(dao)
            }
            1 -> {
                // The name is the database file Room opens, or creates on first use, in the app's
                // database directory; the schema comes from the AppDatabase class.
                val builder = Room.databaseBuilder(
                    module.appContext,
                    AppDatabase::class.java,
                    "sms_redirector.db",
                )
                // Room chains the registered migrations by their start and end versions to step
                // the stored schema up to the current version one migration at a time.
                builder.addMigrations(
                    AppDatabase.MIGRATION_1_2,
                    AppDatabase.MIGRATION_2_3,
                    AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5,
                )
                // When no registered chain covers the stored version, Room drops and recreates the
                // tables instead of throwing, so existing rows are lost rather than the app
                // failing to open the database.
                builder.fallbackToDestructiveMigration()
                // The cast always holds because AppDatabase::class.java was passed to the builder.
                builder.build() as AppDatabase
            }
            2 -> {
                AppSettingsStore(module.appContext)
            }
            3 -> {
                // The handler receives whatever SmsRepository smsRepositoryProvider hands out
                // rather than one built here.
                val smsRepository = module.smsRepositoryProvider.get() as SmsRepository
                SmsReceiveHandler(smsRepository)
            }
            4 -> {
                val database = module.databaseProvider.get() as AppDatabase
                val dao = database.incomingSmsDao()
                Preconditions.checkNotNullFromProvides(dao)
                SmsRepository(dao, module.workManagerProvider.get() as WorkManager)
            }
            5 -> {
                // WorkManager.getInstance returns the process-wide instance, so repeated calls for
                // index 5 yield the same object even though nothing here caches it.
                WorkManager.getInstance(module.appContext)
            }
            6 -> {
                // settings is an ObjectHolder of kind 10, whose target is the system zone read
                // when this index is resolved; the engine also gets its own new
                // SmsTemplateFormatter.
                ForwardingEngine(
                    module.smsRepositoryProvider.get() as SmsRepository,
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
                val database = module.databaseProvider.get() as AppDatabase
                val dao = database.ruleDao()
                Preconditions.checkNotNullFromProvides(dao)
                ForwardingRuleRepository(dao)
            }
            8 -> {
                val database = module.databaseProvider.get() as AppDatabase
                val dao = database.destinationDao()
                Preconditions.checkNotNullFromProvides(dao)
                DestinationRepository(dao)
            }
            9 -> {
                val database = module.databaseProvider.get() as AppDatabase
                val dao = database.deliveryAttemptDao()
                Preconditions.checkNotNullFromProvides(dao)
                ForwardLogWriter(dao)
            }
            10 -> {
                ForwardCountStore(module.appContext)
            }
            11 -> {
                // BillingRepository and the billing client both read AppSettingsStore from
                // settingsProvider, so both see the settings instance that provider supplies.
                val billingClient = module.billingClientProvider.get() as BillingClient
                BillingRepository(
                    module.appContext,
                    billingClient,
                    module.settingsProvider.get() as AppSettingsStore,
                )
            }
            12 -> {
                BazaarBillingClient(
                    module.appContext,
                    module.settingsProvider.get() as AppSettingsStore,
                )
            }
            13 -> {
                // The dispatcher gets all three senders from module providers, so it uses whatever
                // sender instances those providers return.
                DestinationDispatcher(
                    module.appContext,
                    module.settingsProvider.get() as AppSettingsStore,
                    module.botApiSenderProvider.get() as BotApiSender,
                    module.smsSenderProvider.get() as SmsDestinationSender,
                    module.urlSenderProvider.get() as UrlDestinationSender,
                )
            }
            14 -> {
                // BotApiSender and UrlDestinationSender (index 19) both take their OkHttpClient
                // from httpClientProvider, so they share its timeouts.
                val httpClient = module.httpClientProvider.get() as OkHttpClient
                val json = module.jsonProvider.get() as Json
                val tokenStore = module.tokenStoreProvider.get() as TokenStore
                BotApiSender(httpClient, json, tokenStore)
            }
            15 -> {
                // The connect, read and write timeouts are set before the client is built.
                val builder = OkHttpClient.Builder()
                // A connection not established within 20 seconds fails; once connected, a read or
                // write that waits more than 30 seconds for data throws a socket timeout.
                builder.connectTimeout(20L, TimeUnit.SECONDS)
                builder.readTimeout(30L, TimeUnit.SECONDS)
                builder.writeTimeout(30L, TimeUnit.SECONDS)
                builder.build()
            }
            16 -> {
                // Returns the AppJson.json object itself, so every caller of index 16 gets the
                // same Json configuration.
                AppJson.json.also { json ->
                    Preconditions.checkNotNullFromProvides(json)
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
                    module.httpClientProvider.get() as OkHttpClient,
                    SmsTemplateFormatter(),
                )
            }
            else -> throw AssertionError(index)
        }
    }
}
