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
import app.network.NetworkModule
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.filter.model.RuleDao
import app.repository.TemplateRepository
import app.storage.TokenStore

/** Creates the dependency selected by [index] from the providers held by [module]. */
class DependencyProvider(
    val module: ThemeColors,
    val index: Int,
) : m5.c_2 {
    /**
     * Index 16 returns NetworkModule.json. Every other index builds a new object on each call, so
     * any sharing depends on how the caller caches it.
     */
    override fun get(): Any {
        // An index outside 0..19 throws AssertionError rather than returning null.
        return when (index) {
            0 -> {
                val instance = module.databaseProvider.get() as AppDatabase
                val rVar = instance.deliveryAttemptDao()
                a.a_2.k(rVar)
                TemplateRepository(rVar)
            }
            1 -> {
                val builder = q4.t_2.R(
                    module.appContext.a,
                    AppDatabase::class.java,
                    "sms_redirector.db",
                )
                // The migrations run in version order and cover schema versions 1 through 5. A new
                // schema version needs its step added to this list.
                builder.a(
                    AppDatabase.MIGRATION_1_2,
                    AppDatabase.MIGRATION_2_3,
                    AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5,
                )
                builder.l = false
                builder.m = true
                builder.b() as AppDatabase
            }
            2 -> {
                AppSettingsStore(module.appContext.a)
            }
            3 -> {
                val instance2 = module.rulesProvider.get() as RuleDao
                BillingRepositoryAdapter(instance2)
            }
            4 -> {
                val instance3 = module.databaseProvider.get() as AppDatabase
                val rVar2 = instance3.incomingSmsDao()
                a.a_2.k(rVar2)
                RuleDao(rVar2, module.workManagerProvider.get() as p4.e0_2)
            }
            5 -> {
                q4.r_2.b(module.appContext.a)
            }
            6 -> {
                // ObjectHolder(10) captures ZoneId.systemDefault() once, when this engine is
                // built. A later change to the device zone is not seen by it. Each cast below must
                // match the type that provider returns, or a ClassCastException is thrown on the
                // first get().
                ForwardingEngine(
                    module.rulesProvider.get() as RuleDao,
                    module.forwardingRulesProvider.get() as ForwardingRuleRepository,
                    module.destinationsProvider.get() as DestinationRepository,
                    module.templatesProvider.get() as TemplateRepository,
                    module.forwardLogProvider.get() as ForwardLogWriter,
                    module.countStoreProvider.get() as ForwardCountStore,
                    module.billingProvider.get() as BillingRepository,
                    gsManager = ObjectHolder(10),
                    formatter = y4.d_2(3),
                    dispatcher = module.dispatcherProvider.get() as DestinationDispatcher,
                )
            }
            7 -> {
                val instance4 = module.databaseProvider.get() as AppDatabase
                val rVar3 = instance4.ruleDao()
                a.a_2.k(rVar3)
                ForwardingRuleRepository(rVar3)
            }
            8 -> {
                val instance5 = module.databaseProvider.get() as AppDatabase
                val rVar4 = instance5.destinationDao()
                a.a_2.k(rVar4)
                DestinationRepository(rVar4)
            }
            9 -> {
                val instance6 = module.databaseProvider.get() as AppDatabase
                val rVar5 = instance6.messageTemplateDao()
                a.a_2.k(rVar5)
                ForwardLogWriter(rVar5)
            }
            10 -> {
                ForwardCountStore(module.appContext.a)
            }
            11 -> {
                val billingClient = module.billingClientProvider.get() as BillingClient
                BillingRepository(
                    module.appContext.a,
                    billingClient,
                    module.settingsProvider.get() as AppSettingsStore,
                )
            }
            12 -> {
                val billingClient2 = BazaarBillingClient(
                    module.appContext.a,
                    module.settingsProvider.get() as AppSettingsStore,
                )
                billingClient2
            }
            13 -> {
                DestinationDispatcher(
                    module.appContext.a,
                    module.settingsProvider.get() as AppSettingsStore,
                    module.botApiSenderProvider.get() as BotApiSender,
                    module.smsSenderProvider.get() as SmsDestinationSender,
                    module.urlSenderProvider.get() as UrlDestinationSender,
                )
            }
            14 -> {
                val retrofitBuilder = module.retrofitProvider.get() as r7.p_2
                val okHttpClient = module.jsonProvider.get() as o7.c_2
                val postFuture = module.tokenStoreProvider.get() as TokenStore
                BotApiSender(retrofitBuilder, okHttpClient, postFuture)
            }
            15 -> {
                // r, s and t must be set before r7.p_2 is built from this object.
                val toolbarLayoutParams = r7.o_2()
                toolbarLayoutParams.r = s7.b_2.b(20L)
                toolbarLayoutParams.s = s7.b_2.b(30L)
                toolbarLayoutParams.t = s7.b_2.b(30L)
                r7.p_2(toolbarLayoutParams)
            }
            16 -> {
                NetworkModule.json.also { instance7 ->
                    a.a_2.k(instance7)
                }
            }
            17 -> {
                TokenStore(module.appContext.a)
            }
            18 -> {
                SmsDestinationSender(module.appContext.a)
            }
            19 -> {
                // Gets its own y4.d_2(3), a separate instance from the one handed to
                // ForwardingEngine.
                UrlDestinationSender(
                    module.retrofitProvider.get() as r7.p_2,
                    y4.d_2(3),
                )
            }
            else -> throw AssertionError(index)
        }
    }
}
