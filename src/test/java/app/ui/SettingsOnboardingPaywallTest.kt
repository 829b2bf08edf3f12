package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.domain.PlanTier
import app.forwarding.DestinationDispatcher
import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardCountStore
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.security.TokenStore
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import ir.solvevex.smsredirector.billing.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsOnboardingPaywallTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    // The manifest does not declare the ComponentActivity that the compose rule launches.
    private val registerActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            Dispatchers.setMain(UnconfinedTestDispatcher())
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerActivity).around(rule)

    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val component get() = (ApplicationProvider.getApplicationContext<android.app.Application>() as SmsRedirectorApplication).generatedComponent() as AppComponent
    private val settings get() = component.settingsProvider.get() as AppSettingsStore

    @After
    fun close() {
        scope.cancel()
        Dispatchers.resetMain()
    }

    // Built from the application's component, as the launcher activity builds it, and loaded.
    private fun viewModel(): HomeViewModel = runBlocking {
        val viewModel = HomeViewModel(
            component.forwardingRulesProvider.get() as ForwardingRuleRepository,
            component.destinationsProvider.get() as DestinationRepository,
            component.templateRepositoryProvider.get() as TemplateRepository,
            component.forwardLogProvider.get() as ForwardLogWriter,
            component.countStoreProvider.get() as ForwardCountStore,
            settings,
            component.billingProvider.get() as BillingRepository,
            component.tokenStoreProvider.get() as TokenStore,
            component.dispatcherProvider.get() as DestinationDispatcher,
        )
        scope.launch { viewModel.uiState.collect {} }
        withTimeout(30_000) { viewModel.uiState.first { !it.isInitialLoading } }
        viewModel
    }

    @Test
    fun languageAndThemeChosenInSettingsArePersisted() = runBlocking {
        val viewModel = viewModel()
        rule.setContent {
            AppTheme(false) {
                settingsContent(
                    viewModel.uiState.collectAsState().value, PermissionSnapshot(true, true, true, true),
                    viewModel::setForegroundServiceEnabled, viewModel::setAppLanguage, viewModel::setAppThemeMode,
                    {}, {}, {}, {}, viewModel::restorePurchases, {}, viewModel::activateLicense, viewModel::clearLicense,
                    viewModel::setDebugPremiumOverride,
                )
            }
        }
        rule.onNodeWithText("English").performScrollTo().performClick()
        rule.onNodeWithText("Dark").performScrollTo().performClick()

        assertEquals(AppLanguage.English, withTimeout(30_000) { settings.language.first { it == AppLanguage.English } })
        assertEquals(AppThemeMode.Dark, withTimeout(30_000) { settings.themeMode.first { it == AppThemeMode.Dark } })
        val state = withTimeout(30_000) { viewModel.uiState.first { it.appThemeMode == AppThemeMode.Dark } }
        assertEquals(AppLanguage.English, state.appLanguage)
    }

    @Test
    fun subscribeWithTheStandInStoreKeepsTheFreePlanAndSaysWhy() = runBlocking {
        val viewModel = viewModel()
        rule.setContent {
            AppTheme(false) {
                PremiumScreen(
                    viewModel.uiState.collectAsState().value, PremiumPlan.MORE_RULES, {},
                    { productId -> viewModel.subscribe(rule.activity, productId) },
                    viewModel::restorePurchases, viewModel::refreshPlanPrices,
                )
            }
        }
        // The store gives no prices, so the bundled ones show; yearly is 449,000 against 12 x 49,000.
        rule.onNodeWithText("449,000").assertExists()
        rule.onNodeWithText("24% off").assertExists()
        rule.onNodeWithText("Get Premium").performClick()

        val state = withTimeout(30_000) { viewModel.uiState.first { it.event != null } }
        assertEquals("Purchase failed. Please try again.", state.event!!.message)
        assertEquals(PlanTier.FREE, state.entitlement.tier)
    }
}
