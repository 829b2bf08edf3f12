/*
 * Drives one incoming SMS through the app's real object graph. A synthetic SMS_RECEIVED broadcast
 * carries a hand-built PDU, the app schedules forwarding work tagged with the worker's class name,
 * and the test finds that new work and marks its constraints met. It then polls the delivery log
 * until every attempt has left QUEUED. Repositories and the view model come from the application's
 * generated component, so rules and destinations are written the way the app writes them. A
 * MockWebServer answers both bot API calls and webhook calls, and SMS sends are read back from the
 * shadow SmsManager of subscription 1.
 */
package app.forwarding

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.domain.Body
import app.domain.BotPlatform
import app.domain.ConditionGroup
import app.domain.DefaultSelection
import app.domain.DeliveryAttempt
import app.domain.DeliveryStatus
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.HttpMethod
import app.domain.Inline
import app.domain.MatchType
import app.domain.Sms
import app.domain.UrlRequest
import app.repository.AppSettingsStore
import app.repository.DestinationRepository
import app.repository.ForwardLogWriter
import app.repository.ForwardingRuleRepository
import app.repository.setBotApiBaseUrl
import app.ui.saveBotDestination
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import android.telephony.SmsManager

/** An SMS_RECEIVED broadcast goes through the app as it is wired: receiver, store, work, engine, senders, log. */
@RunWith(RobolectricTestRunner::class)
class SmsForwardingTest {
    private val app = ApplicationProvider.getApplicationContext<SmsRedirectorApplication>()
    /**
     * Every repository, store and view model in these tests comes from this component. Writes made
     * through it are the same ones the receiver and worker later read.
     */
    private val component = app.generatedComponent() as AppComponent
    /**
     * One server per test instance serves bot calls and webhook calls. Each test enqueues exactly
     * the responses it expects, and an unqueued request gets the server's default response.
     */
    private val server = MockWebServer()

    @Before
    fun startServer() {
        // WorkManager as the app configures it; the test driver stands in for the network being up.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        // A phone: Robolectric's device has no SMS feature unless told.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        // Subscription 1 is the default SMS subscription, which is why the SMS tests read sends
        // from createForSubscriptionId(1).
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        server.start()
        // Points the Telegram bot API at the mock server before any test runs. A bot send then
        // arrives as a request whose path starts with "/bot" followed by the token.
        runBlocking {
            (component.settingsProvider.get() as AppSettingsStore).setBotApiBaseUrl(BotPlatform.TELEGRAM, server.url("/").toString())
        }
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun matchingSmsIsSentToTheBot(): Unit = runBlocking {
        // Enqueued before the broadcast so that the single sendMessage call gets an ok body. That
        // lets the attempt end as SENT.
        server.enqueue(MockResponse().setBody("{\"ok\":true}"))
        // The first commit's bot save: the token encrypted in the token store, the destination stored.
        component.homeViewModel().saveBotDestination(null, "bot", "123:abc", "Bot", true, BotPlatform.TELEGRAM, "42", null)
        saveRule(listOf("bot"), Inline("Code from {{sender}}: {{body}}"))

        receive("+989121111111", "Your code is 1234")

        // Exactly one attempt is expected, because the rule lists one destination and "Your code
        // is 1234" contains "code".
        val attempts = awaitAttempts(1)
        assertEquals(listOf(DeliveryStatus.SENT), attempts.map { it.status })
        val request = server.takeRequest()
        // The path is the configured base URL plus "bot", the token "123:abc" and the method name.
        // This shows that the token saved through the view model is read back when sending.
        assertEquals("/bot123:abc/sendMessage", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"chat_id\":\"42\"") && body.contains("Code from +989121111111: Your code is 1234"))
    }

    @Test
    fun smsDestinationGetsTheRenderedText(): Unit = runBlocking {
        // Sms is built without a SIM here, so the send goes through the default subscription set
        // up in startServer.
        saveDestination(Destination("sms", "Phone", true, Sms("+989120000000"), 1, 1))
        saveRule(listOf("sms"), DefaultSelection)

        receive("+989121111111", "Your code is 1234")

        assertEquals(listOf(DeliveryStatus.SENT), awaitAttempts(1).map { it.status })
        val sent = shadowOf(app.getSystemService(SmsManager::class.java)!!.createForSubscriptionId(1)).lastSentTextMessageParams
        assertEquals("+989120000000", sent.destinationAddress)
        // DefaultSelection renders the sender and the body on two labelled lines. With sender
        // +989121111111 and body "Your code is 1234", that gives exactly this text.
        assertEquals("From: +989121111111\nSMS: Your code is 1234", sent.text)
    }

    @Test
    fun smsMatchingNoRuleSendsNothing(): Unit = runBlocking {
        saveDestination(Destination("sms", "Phone", true, Sms("+989120000000"), 1, 1))
        saveRule(listOf("sms"), DefaultSelection)

        // "Hello there" does not contain "code", so the only rule does not match. The work still
        // runs to completion.
        val workId = receive("+989121111111", "Hello there")

        // Waiting for SUCCEEDED, rather than for log rows, is what makes the empty log below
        // meaningful. The worker has finished, so no attempt can still be on its way.
        awaitWork(workId) { it == WorkInfo.State.SUCCEEDED }
        // No rule matched, so no attempt row is written, not even a QUEUED one.
        assertTrue(logs().isEmpty())
        assertNull(shadowOf(app.getSystemService(SmsManager::class.java)!!.createForSubscriptionId(1)).lastSentTextMessageParams)
    }

    @Test
    fun webhookAnswering500LeavesFailedAttemptAndRetry(): Unit = runBlocking {
        // The single 500 reply makes the webhook send fail. That failure shows up both in the log
        // and in the work's state.
        server.enqueue(MockResponse().setResponseCode(500))
        saveDestination(Destination("hook", "Hook", true, UrlRequest(server.url("/hook").toString(), HttpMethod.POST, emptyList(), "{{text}}"), 1, 1))
        saveRule(listOf("hook"), DefaultSelection)

        val workId = receive("+989121111111", "Your code is 1234")

        assertEquals(listOf(DeliveryStatus.FAILED), awaitAttempts(1).map { it.status })
        // ENQUEUED with a runAttemptCount above zero means the worker has run once and asked to be
        // retried. A fresh enqueue would show a count of 0.
        awaitWork(workId) { it == WorkInfo.State.ENQUEUED && WorkManager.getInstance(app).getWorkInfoById(workId).get()!!.runAttemptCount > 0 }
    }

    @Test
    fun destinationSwitchedOffGetsNothingUntilSwitchedBackOn(): Unit = runBlocking {
        val hook = Destination("hook", "Hook", true, UrlRequest(server.url("/hook").toString(), HttpMethod.POST, emptyList(), "{{text}}"), 1, 1)
        saveDestination(Destination("sms", "Phone", true, Sms("+989120000000"), 1, 1))
        saveDestination(hook)
        saveRule(listOf("sms", "hook"), DefaultSelection)
        // The destination's switch, as the Destinations tab sets it.
        val viewModel = component.homeViewModel()
        // Waits until the repository reports the hook with the new enabled flag. Without this, the
        // next broadcast could still see the old state.
        fun switch(enabled: Boolean) {
            viewModel.setDestinationEnabled(hook, enabled)
            poll { runBlocking { (component.destinationsProvider.get() as DestinationRepository).observeDestinations().first() }.singleOrNull { it.id == "hook" && it.enabled == enabled } }
        }

        switch(false)
        receive("+989121111111", "Your code is 1234")
        // With the hook switched off, only the SMS destination gets an attempt, and the mock
        // server receives nothing.
        assertEquals(listOf("sms"), awaitAttempts(1).map { it.destinationId })
        assertEquals(0, server.requestCount)

        switch(true)
        server.enqueue(MockResponse())
        // A second SMS adds two new attempts to the one from the first SMS, so three rows are
        // expected in total.
        receive("+989121111111", "Your code is 5678")
        // The rows are sorted because the two deliveries of the second SMS can be logged in either
        // order.
        assertEquals(listOf("hook", "sms", "sms"), awaitAttempts(3).map { it.destinationId }.sorted())
        // The count stays cumulative across the test, so 1 means that only the second SMS reached
        // the hook.
        assertEquals(1, server.requestCount)
    }

    private suspend fun saveDestination(destination: Destination) =
        (component.destinationsProvider.get() as DestinationRepository).upsert(destination)

    /**
     * Every test uses the same rule id "r1", whose only condition is a body that contains "code".
     * Only the target destinations and the template change from test to test.
     */
    private suspend fun saveRule(destinationIds: List<String>, template: app.domain.TemplateSelection) =
        (component.forwardingRulesProvider.get() as ForwardingRuleRepository).saveForwardingRule(
            ForwardingRule("r1", "Codes", true, ConditionGroup(conditions = listOf(Body(MatchType.CONTAINS, "code"))), destinationIds, template, 1, 1),
        )

    /**
     * The 50 most recent attempts, read once. This is enough for the few rows any test here
     * writes.
     */
    private suspend fun logs(): List<DeliveryAttempt> = (component.forwardLogProvider.get() as ForwardLogWriter).observeRecent(50).first()

    /** Broadcasts the SMS as the platform does and returns the id of the forwarding work it schedules. */
    private fun receive(sender: String, text: String): java.util.UUID {
        val intent = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(sender, text)))
            .putExtra("format", "3gpp")
        // Forwarding work is looked up by its tag, which is the worker's class name.
        fun works() = WorkManager.getInstance(app).getWorkInfosByTag(ForwardSmsWorker::class.java.name).get().map { it.id }
        // A snapshot of the ids taken before the broadcast. It lets the poll below pick out only
        // the work this SMS scheduled, even when an earlier receive left work queued.
        val earlier = works()
        app.sendBroadcast(intent)
        // Runs the broadcast on the main looper, so the receiver has handled it before polling
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val id = poll { works().firstOrNull { it !in earlier } }
        // The work is held back by its constraints until the test driver releases it. Without this
        // call it would never run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        return id
    }

    /**
     * Keeps polling until the log holds exactly count rows and none of them is QUEUED. A row can
     * be written as QUEUED first and updated with its result later. The suspend log read is
     * wrapped in runBlocking because poll takes a plain function.
     */
    private suspend fun awaitAttempts(count: Int): List<DeliveryAttempt> =
        poll { runBlocking { logs() }.takeIf { list -> list.size == count && list.none { it.status == DeliveryStatus.QUEUED } } }

    /**
     * Returns the first state that done accepts. A null state or an unaccepted state keeps the
     * poll going.
     */
    private fun awaitWork(id: java.util.UUID, done: (WorkInfo.State) -> Boolean) =
        poll { WorkManager.getInstance(app).getWorkInfoById(id).get()?.state?.takeIf(done) }

    /**
     * Tries up to 200 times with 50 ms sleeps, about 10 seconds in all, and idles the main looper
     * before each read so posted work can run. The first non-null result returns at once through
     * the inline repeat. If none comes, the test fails with "timed out".
     */
    private fun <T> poll(read: () -> T?): T {
        repeat(200) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** A GSM SMS-DELIVER PDU: international sender, 7-bit text. */
    private fun deliverPdu(sender: String, text: String): ByteArray {
        val digits = sender.removePrefix("+")
        // Digits are swapped in pairs, and an odd count is padded with F. For "98912" the padded
        // string is "98912F", giving the chunks "98", "91" and "2F". These become the bytes 0x89,
        // 0x19 and 0xF2.
        val address = (digits + if (digits.length % 2 == 1) "F" else "").chunked(2).map { (it[1].toString() + it[0]).toInt(16).toByte() }
        // Each character's code is used directly as its 7-bit value.
        val septets = text.map { it.code }
        val packed = ArrayList<Byte>()
        var acc = 0
        var bits = 0
        for (s in septets) {
            // Septets are packed low bits first into an accumulator, and each full byte is
            // emitted. For "Yo" (89, 111): acc becomes 89 | 111 shl 7 = 14297 with 14 bits, 0xD9
            // is emitted, and 55 is left with 6 bits.
            acc = acc or (s shl bits)
            bits += 7
            while (bits >= 8) { packed += (acc and 0xFF).toByte(); acc = acc ushr 8; bits -= 8 }
        }
        // Leftover bits of the last septet go into a final partial byte. In the "Yo" example that
        // is 55.
        if (bits > 0) packed += (acc and 0xFF).toByte()
        val timestamp = byteArrayOf(0x62, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00)
        // The address length byte counts digits, not bytes, so the F filler is not included. The
        // user data length byte likewise counts septets, not packed bytes.
        return byteArrayOf(0x00, 0x04, digits.length.toByte(), 0x91.toByte()) + address + byteArrayOf(0x00, 0x00) +
            timestamp + byteArrayOf(septets.size.toByte()) + packed.toByteArray()
    }
}
