package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.forwarding.DestinationDispatcher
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
    fun smsStepAsksForThePermissionAndFinishingOnboardingIsSaved() = runBlocking {
        val viewModel = viewModel()
        val requested = mutableListOf<PermissionStep>()
        rule.setContent {
            AppTheme(false) {
                FontProviderTypefaces.OnboardingScreen(PermissionSnapshot(false, false, true, true), { requested += it }, {}, viewModel::completeOnboarding)
            }
        }
        rule.onNodeWithText("Get started").performClick()
        // Without the SMS grant the main button asks for it and stays on the step.
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Skip all").performClick()

        assertEquals(listOf(PermissionStep.Sms), requested)
        assertEquals(true, withTimeout(30_000) { settings.onboardingCompleted.first { it } })
        assertEquals(true, withTimeout(30_000) { viewModel.uiState.first { it.onboardingComplete } }.onboardingComplete)
    }
}
