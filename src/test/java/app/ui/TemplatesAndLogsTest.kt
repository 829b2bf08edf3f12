/*
 * Puts the templates and logs screens over a view-model built from the application's component. It
 * checks editing, deleting and the log through both the screen and the stores. Main is replaced in
 * the init block, before the view-model is created, and reset after each test. forward stores a
 * destination and a rule, then saves and forwards each given SMS through the engine. sentText
 * reads the last text sent on subscription 1, so tests can see the template applied to a real
 * send.
 */
package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import android.content.pm.PackageManager
import android.telephony.SmsManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.domain.Body
import app.domain.ConditionGroup
import app.domain.DefaultSelection
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.IncomingSms
import app.domain.MatchType
import app.domain.MessageTemplate
import app.domain.Sms
import app.forwarding.ForwardingEngine
import app.repository.DestinationRepository
import app.repository.ForwardingRuleRepository
import app.repository.SmsRepository
import app.repository.TemplateRepository
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TemplatesAndLogsTest {
    /**
     * Launches a ComponentActivity, which the outer rule below registers first.
     */
    val rule = createComposeRule()

    // The manifest does not declare the ComponentActivity that the compose rule launches.
    private val registerActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerActivity).around(rule)

    // The view-model's flows run on the test thread, not on the main looper that the waits hold.
    init { Dispatchers.setMain(UnconfinedTestDispatcher()) }

    @After
    fun resetMain() = Dispatchers.resetMain()

    // Built from the application's component, as the launcher activity builds it.
    private val app = ApplicationProvider.getApplicationContext<SmsRedirectorApplication>()
    private val component = app.generatedComponent() as AppComponent
    /**
     * Built after the init block has set Main, because initializers and init blocks run in
     * declaration order.
     */
    private val viewModel = component.homeViewModel()

    // The engine's path: an SMS destination on a phone, a rule on the default template, a stored SMS.
    private fun forward(vararg smsIds: String) = runBlocking {
        // The destination and the rule are saved once per call. Each SMS is then saved and
        // forwarded before the next, all in one blocking call.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        (component.destinationsProvider.get() as DestinationRepository).upsert(Destination("sms", "Phone", true, Sms("+989120000000"), 1, 1))
        (component.forwardingRulesProvider.get() as ForwardingRuleRepository).saveForwardingRule(
            ForwardingRule("r1", "Codes", true, ConditionGroup(conditions = listOf(Body(MatchType.CONTAINS, "code"))), listOf("sms"), DefaultSelection, 1, 1),
        )
        // Every SMS body here contains code, so rule r1's Body CONTAINS filter matches each one.
        for (id in smsIds) {
            (component.smsRepositoryProvider.get() as SmsRepository).saveSms(IncomingSms(id, "+989121111111", "Your code is 1234", 1_000))
            (component.forwardingEngineProvider.get() as ForwardingEngine).forwardSms(id)
        }
    }

    /**
     * Subscription 1 is the one forward sets as the default for SMS.
     */
    private fun sentText() = shadowOf(app.getSystemService(SmsManager::class.java)!!.createForSubscriptionId(1)).lastSentTextMessageParams.text

    @Test
    fun templateSavedAsDefaultInTheEditorBecomesTheOnlyDefault() {
        rule.setContent {
            val state by viewModel.uiState.collectAsState()
            AppTheme(false) { TemplatesScreen(state, {}, viewModel::saveTemplate, viewModel::deleteTemplate, viewModel::setDefaultTemplate) }
        }
        // The start-up task seeds the default template; a second one is stored beside it.
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.isNotEmpty() }
        runBlocking { (component.templateRepositoryProvider.get() as TemplateRepository).saveTemplate(MessageTemplate("bank", "Bank", "{{body}}")) }
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.size == 2 }

        // The Edit buttons follow the order of the state's template list, so bank's index picks
        // its button.
        val index = viewModel.uiState.value.templates.indexOfFirst { it.id == "bank" }
        rule.onAllNodesWithText("Edit template")[index].performClick()
        // The Basics card stacks its fields: the default switch sits below the name field, not on it.
        assertTrue(rule.onNode(isToggleable()).getBoundsInRoot().top >= rule.onAllNodes(hasSetTextAction())[0].getBoundsInRoot().bottom)
        // Turning the switch on marks bank as default before saving.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Save template").performScrollTo().performClick()

        // Making bank the default also clears the flag on the seeded template, leaving exactly one
        // default.
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.filter { it.isDefault }.map { it.id } == listOf("bank") }
        // A rule on the default template now renders the message with the bank template.
        forward("sms-1")
        // bank's text is {{body}}, so the sent text is the SMS body unchanged.
        assertEquals("Your code is 1234", sentText())
    }

    @Test
    fun defaultTemplateHasNoDelete() {
        rule.setContent {
            val state by viewModel.uiState.collectAsState()
            AppTheme(false) { TemplatesScreen(state, {}, viewModel::saveTemplate, viewModel::deleteTemplate, viewModel::setDefaultTemplate) }
        }
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.isNotEmpty() }
        runBlocking { (component.templateRepositoryProvider.get() as TemplateRepository).saveTemplate(MessageTemplate("bank", "Bank", "{{body}}")) }
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.size == 2 }

        // Only the other template offers Delete (a second one on the default would fail this lookup).
        rule.onNodeWithText("Delete").performClick()
        // The last node with the text Delete is taken as the confirming one.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // Only the seeded template, id default-template, remains.
        rule.waitUntil(10_000) { viewModel.uiState.value.templates.map { it.id } == listOf("default-template") }
        // With the default left alone, no Delete is shown at all.
        rule.onAllNodesWithText("Delete").assertCountEquals(0)
    }

    @Test
    fun attemptIsListedOpenedDeletedThenClearAllEmptiesTheLog() {
        // Both SMS are forwarded before the screen is set, and each logs one attempt to the Phone
        // destination.
        forward("sms-1", "sms-2")
        rule.setContent {
            val state by viewModel.uiState.collectAsState()
            AppTheme(false) { LogsScreen(state, viewModel::clearLogs, viewModel::deleteLog) }
        }
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.size == 2 }
        // The heading counts entries: 2 here and 1 after a delete.
        rule.onNodeWithText("2 entries").assertExists()

        // Each attempt the engine wrote is listed under its destination; the detail shows its SMS id.
        val opened = viewModel.uiState.value.logs.first()
        // Phone is the destination name shown on each row. Clicking the first row must open the
        // attempt read above, since the detail has to show its SMS id.
        rule.onAllNodesWithText("Phone").onFirst().performClick()
        rule.onNodeWithText(opened.smsId).assertExists()
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        // As with templates, the last Delete confirms.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // Subtracting the opened id leaves the other one, for example sms-2 when sms-1 was opened.
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.map { it.smsId } == listOf("sms-1", "sms-2") - opened.smsId }
        rule.onNodeWithText("1 entries").assertExists()

        // The icon is found by its content description. The confirm button below is matched by its
        // text, which the icon does not carry.
        rule.onNodeWithContentDescription("Clear logs").performClick()
        rule.onNodeWithText("Clear logs").performClick()
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.isEmpty() }
        rule.onNodeWithText("Nothing has been forwarded yet").assertExists()
    }
}
