/*
 * Launches MainActivity as the launcher does and checks onboarding, right-to-left layout in
 * Persian, the language and theme chosen in Settings, and a failed purchase on the paywall. An
 * outer rule resets the shared settings store before each launch. The view-model is looked up from
 * the activity each time, so tests read the same instance the screen uses. Waits go through the
 * compose rule's waitUntil, which keeps the main looper turning while the stored state loads.
 */
package app.ui

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.PlanTier
import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.repository.AppSettingsStore
import di.AppComponent
import ir.solvevex.smsredirector.MainActivity
import ir.solvevex.smsredirector.R
import ir.solvevex.smsredirector.SmsRedirectorApplication
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsOnboardingPaywallTest {
    // The app as the launcher starts it: MainActivity with the root screen and its view-model.
    val rule = createAndroidComposeRule<MainActivity>()

    // The stores live as long as the test JVM, so each test starts before onboarding, in Persian.
    private val freshStores = object : ExternalResource() {
        // Runs before the activity starts, so the root reads these values on its first load.
        override fun before() = runBlocking {
            settings.setOnboardingCompleted(false)
            settings.setAppLanguage(AppLanguage.Persian)
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshStores).around(rule)

    private val settings get() = ((ApplicationProvider.getApplicationContext<android.app.Application>() as SmsRedirectorApplication).generatedComponent() as AppComponent).settingsProvider.get() as AppSettingsStore
    /**
     * ViewModelProvider returns the activity's existing instance, so this reads the state the
     * screen shows.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[HomeViewModel::class.java]

    /**
     * Marks onboarding done in the store, then waits until the view-model reports it.
     */
    private fun finishOnboarding() {
        runBlocking { settings.setOnboardingCompleted(true) }
        rule.waitUntil(30_000) { viewModel.uiState.value.onboardingComplete }
    }

    /**
     * onFirst picks the first node labelled Settings, as the label can match more than one node.
     */
    private fun openSettingsTab() = rule.onAllNodesWithText("Settings").onFirst().performClick()

    @Test
    fun smsStepAsksForThePermissionAndFinishingOnboardingIsSavedAndHomeShows() = runBlocking<Unit> {
        rule.waitUntil(30_000) { !viewModel.uiState.value.isInitialLoading }
        rule.onNodeWithText("Get started").performClick()
        // Without the SMS grant the main button asks for it and stays on the step.
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Allow SMS access").assertExists()
        // The request asks for RECEIVE_SMS and SEND_SMS together, in that order.
        assertEquals(listOf("android.permission.RECEIVE_SMS", "android.permission.SEND_SMS"), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
        rule.onNodeWithText("Skip all").performClick()

        // waitUntil keeps the main looper running, which the root's effects need.
        rule.waitUntil(30_000) { viewModel.uiState.value.onboardingComplete }
        // Skipping still saves onboarding as completed.
        assertEquals(true, settings.onboardingCompleted.first())
        rule.onAllNodesWithText("Home").onFirst().assertExists()
    }

    @Test
    @Config(qualifiers = "fa")
    fun persianScreenIsLaidOutRightToLeft() {
        // The fa qualifier runs this test in a Persian configuration. The strings are read from
        // resources, so the lookup matches whatever that configuration shows.
        rule.waitUntil(30_000) { !viewModel.uiState.value.isInitialLoading }
        // The welcome title starts at the right edge of the page, where the full-width button ends.
        val title = rule.onNodeWithText(rule.activity.getString(R.string.onboarding_title)).getBoundsInRoot()
        val button = rule.onNodeWithText(rule.activity.getString(R.string.onboarding_get_started)).getBoundsInRoot()
        // Equal right edges mean the title is aligned to the right, where right-to-left layout
        // puts it.
        assertEquals(button.right, title.right)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun languageAndThemeChosenInSettingsAreSavedAndTheRootAppliesBoth() = runBlocking {
        // Native graphics mode lets drawToBitmap below render real pixels.
        finishOnboarding()
        openSettingsTab()
        rule.onNodeWithText("English").performScrollTo().performClick()
        rule.onNodeWithText("Dark").performScrollTo().performClick()

        // Both choices must reach the view-model before the stores and the root are checked.
        rule.waitUntil(30_000) { viewModel.uiState.value.let { it.appLanguage == AppLanguage.English && it.appThemeMode == AppThemeMode.Dark } }
        assertEquals(listOf(AppLanguage.English, AppThemeMode.Dark), listOf(settings.language.first(), settings.themeMode.first()))
        rule.waitForIdle()
        // The root applied the chosen language through the application locales.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The root's theme is the dark one: the page behind the cards is the dark palette's paper.
        val screen = rule.activity.window.decorView.drawToBitmap()
        // Pixel (1, height / 2) sits on the left edge halfway down, on the page background rather
        // than on a card.
        assertEquals(DarkAppTheme.colors.paper.toArgb(), screen.getPixel(1, screen.height / 2))
    }

    @Test
    fun subscribeFromThePaywallWithTheStandInStoreKeepsTheFreePlanAndSaysWhy() = runBlocking<Unit> {
        finishOnboarding()
        openSettingsTab()
        rule.onNodeWithText("Upgrade to Premium").performScrollTo().performClick()
        // The store gives no prices, so the bundled ones show; yearly is 449,000 against 12 x 49,000.
        rule.onNodeWithText("449,000").assertExists()
        rule.onNodeWithText("24% off").assertExists()
        rule.onNodeWithText("Get Premium").performClick()

        // The failed purchase is reported as an event in uiState; waitForIdle then lets it be
        // shown as a toast.
        rule.waitUntil(30_000) { viewModel.uiState.value.event != null }
        rule.waitForIdle()
        // Billing messages come in the app's language, Persian until it is changed.
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The expected text is the string resource resolved for fa, not for the test's default
        // locale.
        val persian = context.createConfigurationContext(Configuration().apply { setLocale(Locale("fa")) })
        assertEquals(persian.getString(R.string.billing_purchase_failed), ShadowToast.getTextOfLatestToast())
        // The failed purchase leaves the user on the free tier.
        assertEquals(PlanTier.FREE, viewModel.uiState.value.entitlement.tier)

        // Back closes the paywall as its own back action does, and the Settings tab is still shown.
        rule.runOnIdle { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Get Premium").assertDoesNotExist()
        // Restore purchases is on the Settings tab, so seeing it shows the tab was kept.
        rule.onNodeWithText("Restore purchases").assertExists()
    }
}
