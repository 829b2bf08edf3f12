/*
 * Drives the rules editor and the home content through Compose on Robolectric. Every callback goes
 * to a real view-model and to the stores behind the application's component. Each test starts with
 * one SMS destination, phone, stored and visible in uiState. Tests then act through the screen, or
 * call the view-model or repositories directly, and wait on uiState until the expected rule count
 * shows. One test follows a saved rule into the forwarding engine and reads the logged attempt;
 * another answers the contact picker with a fake contacts provider.
 */
package app.ui

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.domain.ConditionGroup
import app.domain.Contact
import app.domain.ContactPhoneNumber
import app.domain.DefaultSelection
import app.domain.DeliveryStatus
import app.domain.Entitlement
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.IncomingSms
import app.domain.Sms
import app.domain.TemplateSelection
import app.repository.DailyForwardCount
import app.forwarding.ForwardingEngine
import app.repository.DestinationRepository
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.SmsRepository
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowSubscriptionManager

/** Home and the rules tab as the router wires them: the screens over the view-model's state and members. */
@RunWith(RobolectricTestRunner::class)
class RulesTabTest {
    private val app = ApplicationProvider.getApplicationContext<SmsRedirectorApplication>()
    private val component = app.generatedComponent() as AppComponent
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val compose = createAndroidComposeRule<ComponentActivity>()
    private lateinit var viewModel: HomeViewModel
    /**
     * Reasons passed to LocalRequestUpgrade, in order; the plan-limit test expects exactly one.
     */
    private val upgrades = ArrayList<String>()

    // The manifest does not declare the ComponentActivity that the compose rule launches.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Before
    fun buildViewModel(): Unit = runBlocking {
        // Main is replaced before the view-model is built, so its work runs at once on the calling
        // thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        viewModel = component.homeViewModel()
        // Keeps uiState subscribed for the whole test; the screen and the waits below read the
        // same flow.
        scope.launch { viewModel.uiState.collect {} }
        (component.destinationsProvider.get() as DestinationRepository).upsert(Destination("phone", "Phone", true, Sms("+989120000000"), 1, 1))
        // Waiting for the destination means the editor shows exactly one destination checkbox from
        // the start.
        withTimeout(30_000) { viewModel.uiState.first { it.destinations.isNotEmpty() } }
    }

    /**
     * plan overrides only the entitlement in the state the screen sees and leaves the stored one
     * as it is. onSaveRule can be swapped to capture what the editor would save instead of storing
     * it.
     */
    private fun showRulesTab(
        plan: Entitlement? = null,
        onSaveRule: (String?, String, Boolean, List<String>, ConditionGroup, TemplateSelection) -> Unit = viewModel::saveRule,
    ) {
        compose.setContent {
            val state = viewModel.uiState.collectAsState().value.let { if (plan == null) it else it.copy(entitlement = plan) }
            // Every upgrade request the screen makes is appended to upgrades.
            CompositionLocalProvider(LocalRequestUpgrade provides { upgrades += it }) {
                AppTheme(false) {
                    RulesEditorScreen(
                        state, true, {}, onSaveRule, viewModel::saveTemplate, viewModel::saveSmsDestination,
                        viewModel::saveBotDestination, viewModel::saveWebhookDestination, viewModel::deleteRule, viewModel::setRuleEnabled,
                    )
                }
            }
        }
    }

    @After
    fun close() {
        scope.cancel()
        Dispatchers.resetMain()
    }

    /**
     * Suspends until uiState holds exactly count rules and returns them. After 30 seconds
     * withTimeout throws TimeoutCancellationException and the test fails.
     */
    private suspend fun rules(count: Int) = withTimeout(30_000) { viewModel.uiState.first { it.rules.size == count } }.rules

    /**
     * Button-role nodes are picked by index, so each use depends on their order on screen: New
     * rule first, then each row's edit and delete.
     */
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    @Test
    fun ruleSavedInTheEditorIsListedAndMatchesInTheEngine(): Unit = runBlocking {
        showRulesTab()
        compose.onNodeWithText("New rule").performClick()
        // onNode needs exactly one match, so at this point the editor has a single text field, the
        // rule name.
        compose.onNode(hasSetTextAction()).performTextInput("Everything")
        // The enabled switch comes first, then one checkbox per destination.
        compose.onAllNodes(isToggleable())[1].performScrollTo().performClick()
        compose.onNodeWithText("Create rule").performScrollTo().performClick()

        val rule = rules(1).single()
        assertEquals(listOf("Everything", "phone"), listOf(rule.name, rule.destinationIds.single()))
        // The editor closed to the list, which shows the rule once.
        compose.onNodeWithText("Create rule").assertDoesNotExist()
        compose.onNodeWithText("Everything").assertExists()
        // Save rule on an edited rule returns to the list with the new name.
        compose.onAllNodes(button)[1].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("All")
        compose.onNodeWithText("Save rule").performScrollTo().performClick()
        withTimeout(30_000) { viewModel.uiState.first { it.rules.single().name == "All" } }
        compose.onNodeWithText("All").assertExists()
        // Back from an unchanged editor closes it without asking.
        compose.onNodeWithText("New rule").performClick()
        // Back goes through the activity's dispatcher on the UI thread, as a system back press
        // would.
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Create rule").assertDoesNotExist()
        compose.onNodeWithText("Discard changes?").assertDoesNotExist()

        // With no filters the rule takes every SMS; the engine sends it to the rule's destination.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        (component.smsRepositoryProvider.get() as SmsRepository).saveSms(IncomingSms("sms1", "+989121111111", "Hello", 1, null, null, null))
        (component.forwardingEngineProvider.get() as ForwardingEngine).forwardSms("sms1")
        // This is read after forwardSms returns, so the attempt must already be written. single()
        // fails unless exactly one attempt was logged.
        val attempt = (component.forwardLogProvider.get() as ForwardLogWriter).observeRecent(50).first().single()
        assertEquals(listOf(rule.id, "phone", DeliveryStatus.SENT.name), listOf(attempt.ruleId, attempt.destinationId, attempt.status.name))
    }

    @Test
    fun aContactPickedForAFilterIsSavedWithTheRule(): Unit = runBlocking {
        // The contacts provider answers a phone data row with its number, name and lookup key.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", object : ContentProvider() {
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(arrayOf("data1", "display_name", "lookup")).takeIf { uri.pathSegments[0] == "data" }
                    ?.apply { addRow(arrayOf("+98 912 555 0000", "Ann", "ann")) }
            override fun onCreate() = true
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        // Bob's first field is null, where Ann below gets the lookup value ann; his number is
        // given in the same unspaced form in both fields.
        val bob = Contact(null, "Bob", listOf(ContactPhoneNumber("+989121111111", "+989121111111")))
        val repository = component.forwardingRulesProvider.get() as ForwardingRuleRepository
        repository.saveForwardingRule(ForwardingRule("f", "Friends", true, ConditionGroup(conditions = listOf(bob)), listOf("phone"), DefaultSelection, 1, 1))
        rules(1)
        val saved = ArrayList<ConditionGroup>()
        // Contact filters need the premium plan.
        showRulesTab(Entitlement.PREMIUM) { _, _, _, _, group, _ -> saved += group }
        compose.onAllNodes(button)[1].performClick()
        // Clicking Bob's condition opens the contact picker for a replacement.
        compose.onNodeWithText("Bob", substring = true).performScrollTo().performClick()
        // The picker is asked for a phone number and answers with the picked data row.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.data)
        // The provider answers any data path with Ann's row, so the row id 7 only has to make this
        // a data URI.
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        compose.onNodeWithText("Save rule").performScrollTo().performClick()
        // Ann replaces Bob as the only condition, and her lookup value comes from the lookup
        // column. The second form of her number drops the spaces: +98 912 555 0000 becomes
        // +989125550000.
        assertEquals(Contact("ann", "Ann", listOf(ContactPhoneNumber("+98 912 555 0000", "+989125550000"))), saved.single().conditions.single())
    }

    @Test
    fun planLimitsRefuseOneMoreRuleAndASecondDestination(): Unit = runBlocking {
        showRulesTab()
        val repository = component.forwardingRulesProvider.get() as ForwardingRuleRepository
        // The free plan allows two rules and one destination per rule.
        for (id in listOf("a", "b")) repository.saveForwardingRule(ForwardingRule(id, id, false, ConditionGroup(), listOf("phone"), DefaultSelection, 1, 1))
        // Both rules were saved straight to the repository, so the free plan's two-rule limit is
        // already reached.
        rules(2)
        compose.onNodeWithText("New rule").performClick()
        // At the limit, New rule leaves the editor closed.
        compose.onNodeWithText("Create rule").assertDoesNotExist()
        // These two calls bypass the screen: one adds a third rule, the other a second destination
        // on rule a. The checks below expect both refused, with the stored rules unchanged.
        viewModel.saveRule(null, "c", false, listOf("phone"), ConditionGroup(), DefaultSelection)
        viewModel.saveRule("a", "a", false, listOf("phone", "other"), ConditionGroup(), DefaultSelection)
        // Lets the composition settle before upgrades is read.
        compose.waitForIdle()
        // One request, with the reason rules, is recorded across the click and the two calls.
        assertEquals(listOf("rules"), upgrades)
        assertEquals(listOf(listOf("phone"), listOf("phone")), rules(2).map { it.destinationIds })
    }

    @Test
    fun deletingARuleRemovesIt(): Unit = runBlocking {
        showRulesTab()
        viewModel.saveRule(null, "Bank", true, listOf("phone"), ConditionGroup(), DefaultSelection)
        rules(1)
        // The row must be composed before the buttons are counted.
        compose.waitForIdle()
        // Buttons: "New rule", then the row's edit and delete.
        compose.onAllNodes(button)[2].performClick()
        compose.onNodeWithText("Delete").performClick()
        assertEquals(emptyList<ForwardingRule>(), rules(0))
        compose.onNodeWithText("Bank").assertDoesNotExist()
    }

    @Test
    fun homeShowsActiveRulesTodaysCountAndTheSwitch(): Unit = runBlocking {
        val toggles = ArrayList<Boolean>()
        val rule = ForwardingRule("r", "r", true, ConditionGroup(), listOf("phone"), DefaultSelection, 1, 1)
        // The state is built by hand, not taken from the view-model: one enabled rule, and a count
        // of 3 dated today by epoch day.
        val state = MainUiState(rules = listOf(rule), forwardedToday = DailyForwardCount(LocalDate.now().toEpochDay(), 3))
        compose.setContent { AppTheme(false) { ForwardingContent(state, { toggles += it }, {}, {}, {}, {}, {}) } }
        compose.onNodeWithText("SMS monitoring is on").assertExists()
        // 1 is the number of active rules and 3 the number forwarded today.
        compose.onNodeWithText("1").assertExists()
        compose.onNodeWithText("3").assertExists()
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        // The switch starts on, so one click reports false.
        assertEquals(listOf(false), toggles)
    }
}
