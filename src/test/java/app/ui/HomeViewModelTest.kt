/*
 * Builds the home view-model from the application's component, as the app does, and checks that a
 * rule passed to saveRule shows up in uiState. A collector launched in scope keeps uiState
 * subscribed for the whole test. Main is swapped for an unconfined test dispatcher so the
 * view-model's work runs on the calling thread. Both are undone after each test.
 */
package app.ui

import app.domain.ConditionGroup
import app.domain.DefaultSelection
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun close() {
        scope.cancel()
        Dispatchers.resetMain()
    }

    @Test
    fun ruleSavedThroughSaveRuleComesBackInUiState() = runBlocking {
        // Set before the view-model is built, so its coroutines use this dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Built from the application's component, as the launcher activity builds it.
        val component = (RuntimeEnvironment.getApplication() as SmsRedirectorApplication).generatedComponent() as AppComponent
        val viewModel = component.homeViewModel()
        scope.launch { viewModel.uiState.collect {} }
        withTimeout(30_000) { viewModel.uiState.first { !it.isInitialLoading } }

        // The destination id is given twice, and the assertion below expects it once, so saving
        // drops the duplicate.
        viewModel.saveRule(null, "Bank", true, listOf("d1", "d1"), ConditionGroup(), DefaultSelection)

        val rule = withTimeout(30_000) { viewModel.uiState.first { it.rules.isNotEmpty() } }.rules.single()
        assertEquals(listOf("Bank", "d1", "true"), listOf(rule.name, rule.destinationIds.single(), rule.enabled.toString()))
    }
}
