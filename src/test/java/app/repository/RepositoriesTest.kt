/*
 * Checks each repository against an in-memory Room database. Each test builds one repository from
 * its DAO, writes domain objects and reads them back as domain objects. Row counts are read with
 * raw SQL to show that child tables are emptied as well. The database is created fresh for every
 * test instance and closed after each test.
 */
package app.repository

import androidx.room.Room
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.domain.AnyContact
import app.domain.ConditionGroup
import app.domain.ConditionMode
import app.domain.Contact
import app.domain.ContactPhoneNumber
import app.domain.DeliveryAttempt
import app.domain.DeliveryStatus
import app.domain.Destination
import app.domain.ForwardingRule
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.IncomingSms
import app.domain.MatchType
import app.domain.MessageTemplate
import app.domain.Sender
import app.domain.Sim
import app.domain.Sms
import app.domain.TimeWindow
import app.domain.UrlRequest
import app.domain.UseSaved
import ir.solvevex.smsredirector.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the count helper and the runBlocking tests call the
     * DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Reads the row count of a table directly, bypassing the repositories, so that leftover child
     * rows cannot be hidden by them.
     */
    private fun count(table: String): Int = db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun ruleIsSavedWithItsConditionsReplacedOnSaveAndDeletedWithThem() = runBlocking {
        val repository = ForwardingRuleRepository(db.ruleDao())
        val contact = Contact("key", "Ann", listOf(ContactPhoneNumber("0912 345", "0912345"), ContactPhoneNumber("0912-345", "0912345")))
        // Covers each condition type, including a negated sender prefix, in ANY mode. The
        // destination ids are given in a non-sorted order.
        val conditions = listOf(Sender(MatchType.PREFIX, "+98", negated = true), contact, AnyContact(), Sim(2), TimeWindow(1320, 360))
        val rule = ForwardingRule("r1", "Bank", true, ConditionGroup(ConditionMode.ANY, conditions), listOf("d2", "d1"), UseSaved("t1"), 1, 2)
        repository.saveForwardingRule(rule)
        // Numbers that normalize alike are kept once.
        val kept = contact.copy(phoneNumbers = contact.phoneNumbers.take(1))
        // The rule reads back equal to what was saved, apart from the duplicate number. This
        // includes the condition order and the destination order "d2", "d1".
        assertEquals(listOf(rule.copy(conditionGroup = ConditionGroup(ConditionMode.ANY, conditions.map { if (it is Contact) kept else it }))), repository.observeRules().first())

        val fewer = rule.copy(enabled = false, conditionGroup = ConditionGroup(ConditionMode.ALL, listOf(kept)))
        // The second save drops every condition except the contact and changes the mode and the
        // enabled flag. The old condition rows must be replaced, not merged.
        repository.saveForwardingRule(fewer)
        assertEquals(listOf(fewer), repository.getAllForwardingRules())

        repository.deleteForwardingRule("r1")
        // Deleting the rule leaves no rule row, no condition rows and no contact phone number
        // rows.
        assertEquals(listOf(0, 0, 0), listOf(count("forwarding_rules"), count("rule_filter_conditions"), count("rule_filter_contact_phone_numbers")))
    }

    @Test
    fun destinationsAreUpsertedReadInTheAskedOrderAndDeleted() = runBlocking {
        val repository = DestinationRepository(db.destinationDao())
        // The list observed before a write emits again after it.
        val emissions = Channel<List<Destination>>(Channel.UNLIMITED)
        // The collector runs on another dispatcher and forwards each emission into an unlimited
        // channel, so its sends never suspend.
        val observer = launch(Dispatchers.Default) { repository.observeDestinations().collect { emissions.send(it) } }
        // The first emission is the empty table, before any write.
        assertEquals(emptyList<Destination>(), emissions.receive())
        val phone = Destination("a", "Phone", true, Sms("+98912", 1), 1, 1)
        val hook = Destination("b", "Hook", false, UrlRequest("http://localhost/x", HttpMethod.PUT, listOf(HttpHeader("A", "b")), "{{body}}"), 2, 2)
        repository.upsert(phone)
        assertEquals(listOf(phone), withTimeout(30_000) { emissions.receive() })
        // The observer is cancelled before the next writes, so only one post-write emission is
        // ever checked.
        observer.cancel()
        repository.upsert(hook)
        // An upsert with an existing id replaces the row, so "a" now has the label "Mine".
        repository.upsert(phone.copy(label = "Mine"))
        // The hook is switched off, so only the phone is loaded.
        assertEquals(listOf(phone.copy(label = "Mine")), repository.getDestinationsByIds(listOf("b", "missing", "a")))
        repository.deleteDestination("a")
        // Observing lists disabled destinations too, which is why the switched-off hook is still
        // returned after "a" is deleted.
        assertEquals(listOf(hook), repository.observeDestinations().first())
    }

    @Test
    fun oneTemplateStaysTheDefault() = runBlocking {
        val repository = TemplateRepository(db.messageTemplateDao())
        repository.insertDefaultTemplateIfEmpty()
        // The second call adds nothing, because the table is no longer empty.
        repository.insertDefaultTemplateIfEmpty()
        // Saving t2 as the default takes the flag away from default-template.
        repository.saveTemplate(MessageTemplate("t2", "Short", "{{body}}", isDefault = true, createdAtMillis = Long.MAX_VALUE))
        assertEquals(listOf("default-template" to false, "t2" to true), repository.getAllTemplates().map { it.id to it.isDefault })
        // Deleting the default promotes the one left.
        repository.deleteTemplate("t2")
        assertEquals(listOf("default-template" to true), repository.observeTemplates().first().map { it.id to it.isDefault })
    }

    @Test
    fun attemptWrittenTwiceKeepsItsResultAndOldOnesArePruned() = runBlocking {
        val writer = ForwardLogWriter(db.deliveryAttemptDao())
        val now = System.currentTimeMillis()
        // This row is 8 days old (8 × 86,400,000 ms), so pruning with 7 removes it.
        val old = DeliveryAttempt("old", "s", "r", "d", DeliveryStatus.SENT, null, now - 8 * 86_400_000L, now)
        val queued = DeliveryAttempt("a1", "s", "r", "d", DeliveryStatus.QUEUED, null, now, now)
        writer.insertForwardLog(old)
        writer.insertForwardLog(queued)
        // The same id a1 is written again with a result. The later write replaces the QUEUED row
        // instead of adding a second one.
        writer.insertForwardLog(queued.copy(status = DeliveryStatus.FAILED, providerMessage = "HTTP 500"))
        writer.deleteOldForwardLogs(7)
        // Only the updated a1 row is left, carrying its FAILED status and "HTTP 500".
        assertEquals(listOf(queued.copy(status = DeliveryStatus.FAILED, providerMessage = "HTTP 500")), writer.observeRecent(50).first())
        writer.dao.clearAll()
        assertEquals(0, count("delivery_attempts"))
    }

    @Test
    fun smsIsStoredAndReadBack() = runBlocking {
        // SmsRepository takes a WorkManager, so the test WorkManager must exist before getInstance
        // is called.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val repository = SmsRepository(db.incomingSmsDao(), WorkManager.getInstance(context))
        val sms = IncomingSms("s1", "+98912", "Hi", 5, subscriptionId = 2, contactDisplayName = "Ann")
        repository.saveSms(sms)
        assertEquals(sms, repository.getSms("s1"))
        // An unknown id gives null rather than an error.
        assertNull(repository.getSms("none"))
    }
}
