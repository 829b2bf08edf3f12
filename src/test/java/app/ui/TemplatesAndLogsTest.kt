package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.domain.DeliveryAttempt
import app.domain.DeliveryStatus
import app.domain.MessageTemplate
import app.repository.ForwardLogWriter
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TemplatesAndLogsTest {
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
    private val component = ApplicationProvider.getApplicationContext<SmsRedirectorApplication>().generatedComponent() as AppComponent
    private val viewModel = component.homeViewModel()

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

        val index = viewModel.uiState.value.templates.indexOfFirst { it.id == "bank" }
        rule.onAllNodesWithText("Edit template")[index].performClick()
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Save template").performScrollTo().performClick()

        rule.waitUntil(10_000) { viewModel.uiState.value.templates.filter { it.isDefault }.map { it.id } == listOf("bank") }
    }

    @Test
    fun attemptIsListedOpenedDeletedThenClearAllEmptiesTheLog() {
        val writer = component.forwardLogProvider.get() as ForwardLogWriter
        runBlocking {
            writer.insertForwardLog(DeliveryAttempt("a1", "sms-1", "rule-1", "dest-1", DeliveryStatus.SENT, null, 1_000, 1_000))
            writer.insertForwardLog(DeliveryAttempt("a2", "sms-2", "rule-2", "dest-2", DeliveryStatus.FAILED, "HTTP 500", 2_000, 2_000))
        }
        rule.setContent {
            val state by viewModel.uiState.collectAsState()
            AppTheme(false) { LogsScreen(state, viewModel::clearLogs, viewModel::deleteLog) }
        }
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.size == 2 }
        rule.onNodeWithText("2 entries").assertExists()

        // A deleted destination shows its id; the detail shows the SMS id.
        rule.onNodeWithText("dest-1").performClick()
        rule.onNodeWithText("sms-1").assertExists()
        rule.onNodeWithText("Delete").performScrollTo().performClick()
        rule.onAllNodesWithText("Delete").onLast().performClick()
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.map { it.id } == listOf("a2") }
        rule.onNodeWithText("dest-2").assertExists()

        rule.onNodeWithContentDescription("Clear logs").performClick()
        rule.onNodeWithText("Clear logs").performClick()
        rule.waitUntil(10_000) { viewModel.uiState.value.logs.isEmpty() }
        rule.onNodeWithText("Nothing has been forwarded yet").assertExists()
    }
}
