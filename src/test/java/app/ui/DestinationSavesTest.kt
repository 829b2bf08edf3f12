/*
 * Exercises the view model's save, edit, delete and test-send paths against the app's real
 * repositories and token store. Each test sets an unconfined Main dispatcher, keeps one collector
 * on uiState in a scope that is cancelled after the test, and waits for uiState to reach an
 * expected destination count before checking what was stored. The free plan's two-destination
 * limit shows up as a null id from a save.
 */
package app.ui

import app.domain.Bot
import app.domain.BotPlatform
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.Sms
import app.domain.UrlRequest
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.setBotApiBaseUrl
import app.security.TokenStore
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
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DestinationSavesTest {
    /**
     * Collectors launched here run until close cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun close() {
        scope.cancel()
        Dispatchers.resetMain()
    }

    @Test
    fun eachKindComesBackWithItsConfigAndThePlanLimitRefusesOneMore() = runBlocking {
        // View model work posted to Main runs straight away on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val component = (RuntimeEnvironment.getApplication() as SmsRedirectorApplication).generatedComponent() as AppComponent
        val destinations = component.destinationsProvider.get() as DestinationRepository
        suspend fun stored(id: String) = destinations.observeDestinations().first().firstOrNull { it.id == id }
        val tokens = component.tokenStoreProvider.get() as TokenStore
        val viewModel = component.homeViewModel()
        // A permanent collector keeps uiState updating while the suspend helpers below wait on it.
        scope.launch { viewModel.uiState.collect {} }
        // Waits at most 30 seconds for a state that has finished its first load and holds exactly
        // n destinations.
        suspend fun awaitCount(n: Int) = withTimeout(30_000) { viewModel.uiState.first { !it.isInitialLoading && it.destinations.size == n } }
        awaitCount(0)

        // The free plan allows two destinations.
        val smsId = viewModel.saveSmsDestination(null, "Office", " +989120000000 ", 2, true)!!
        val headers = listOf(HttpHeader("X-Key", "{{sender}}"))
        val urlId = viewModel.saveWebhookDestination(null, "Hook", "https://127.0.0.1/hook", HttpMethod.PUT, headers, "{{text}}", false)!!
        val two = awaitCount(2)
        // Surrounding spaces are trimmed from the number, and SIM 2 is kept in the config.
        assertEquals(Sms("+989120000000", 2), stored(smsId)!!.config)
        // A third save at the limit returns null, and nothing is stored.
        assertNull(viewModel.saveBotDestination(null, "Bot", BotPlatform.BALE, "123:abc", "42", true))

        // Deleting one destination frees a slot, so the same bot save then succeeds.
        viewModel.deleteDestination(two.destinations.first { it.id == smsId })
        awaitCount(1)
        val botId = viewModel.saveBotDestination(null, "Bot", BotPlatform.BALE, "123:abc", "42", true)!!
        awaitCount(2)
        // Edited with a blank token: the stored one is kept.
        viewModel.saveBotDestination(botId, "Bot", BotPlatform.BALE, "", "43", true)
        withTimeout(30_000) { viewModel.uiState.first { s -> s.destinations.any { (it.config as? Bot)?.chatId == "43" } } }

        assertEquals(UrlRequest("https://127.0.0.1/hook", HttpMethod.PUT, headers, "{{text}}"), stored(urlId)!!.config)
        val bot = stored(botId)!!.config as Bot
        // After the edit the chat id is "43", while the token read through tokenKey is still
        // "123:abc".
        assertEquals(listOf(BotPlatform.BALE, "43", "123:abc"), listOf(bot.provider, bot.chatId, tokens.read(bot.tokenKey)))
        assertNull(stored(smsId))
    }

    @Test
    fun aTestSendToABotReachesTheBotServerAndABlankLabelFallsBack() = runBlocking {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val component = (RuntimeEnvironment.getApplication() as SmsRedirectorApplication).generatedComponent() as AppComponent
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"ok\":true}"))
        server.start()
        (component.settingsProvider.get() as AppSettingsStore).setBotApiBaseUrl(BotPlatform.TELEGRAM, server.url("/").toString())
        val viewModel = component.homeViewModel()
        scope.launch { viewModel.uiState.collect {} }
        // The label is blank, so the saved label is built from the platform name and the chat id,
        // giving "Telegram 42".
        viewModel.saveBotDestination(null, " ", BotPlatform.TELEGRAM, "123:abc", "42", true)
        val bot = withTimeout(30_000) { viewModel.uiState.first { it.destinations.size == 1 } }.destinations.single()
        assertEquals("Telegram 42", bot.label)

        viewModel.sendTestMessage(bot)
        // Blocks for up to 30 seconds. The !! fails the test if no request reached the server.
        val request = server.takeRequest(30, TimeUnit.SECONDS)!!
        server.shutdown()
        assertEquals("/bot123:abc/sendMessage", request.path)
        assertTrue(request.body.readUtf8().contains("\"chat_id\":\"42\""))
    }
}
