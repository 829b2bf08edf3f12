/*
 * A Robolectric test that writes a version-1 database by hand, opens it through Room with the four
 * migrations, and checks what the repositories read back. It pins down three outcomes. A custom
 * template body becomes an inline selection. Unparseable conditions become an empty group, and a
 * body equal to the old default text becomes the default selection. The templates table ends with
 * only the default template.
 */
package app.filter.model

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.domain.ConditionGroup
import app.domain.ConditionMode
import app.domain.DefaultSelection
import app.domain.ForwardingRule
import app.domain.Inline
import app.domain.MatchType
import app.domain.Sender
import app.domain.TimeWindow
import app.repository.ForwardingRuleRepository
import app.repository.TemplateRepository
import app.serialization.AppJson
import ir.solvevex.smsredirector.data.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Test
    fun version1RulesAndTemplatesSurviveTheMigrationsToVersion5() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // mkdirs makes sure the databases folder exists before SQLite opens the file at this path.
        val file = context.getDatabasePath("migration-v1.db").apply { parentFile!!.mkdirs() }
        val group = ConditionGroup(ConditionMode.ANY, listOf(Sender(MatchType.CONTAINS, "Bank"), TimeWindow(60, 120, negated = true)))
        // use closes the hand-made connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            // Version 1: conditions as JSON in the rule, the template body in the rule.
            v1.execSQL("CREATE TABLE forwarding_rules (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, enabled INTEGER NOT NULL, conditionGroupJson TEXT NOT NULL, destinationIdsJson TEXT NOT NULL, templateJson TEXT NOT NULL, createdAtMillis INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL)")
            // The other three tables are created in their version-1 shape too, since Room checks
            // every table against its entities after migrating.
            v1.execSQL("CREATE TABLE incoming_sms (id TEXT NOT NULL, senderRaw TEXT NOT NULL, body TEXT NOT NULL, receivedAtMillis INTEGER NOT NULL, subscriptionId INTEGER, contactLookupKey TEXT, contactDisplayName TEXT, PRIMARY KEY(id))")
            v1.execSQL("CREATE TABLE destinations (id TEXT NOT NULL, label TEXT NOT NULL, enabled INTEGER NOT NULL, configJson TEXT NOT NULL, createdAtMillis INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL, PRIMARY KEY(id))")
            v1.execSQL("CREATE TABLE delivery_attempts (id TEXT NOT NULL, smsId TEXT NOT NULL, ruleId TEXT NOT NULL, destinationId TEXT NOT NULL, status TEXT NOT NULL, providerMessage TEXT, createdAtMillis INTEGER NOT NULL, updatedAtMillis INTEGER NOT NULL, PRIMARY KEY(id))")
            // The columns in order are id, name, enabled 1, conditions, destination ids ["d1"],
            // template JSON, created 1 and updated 2. That is why both expected rules end with
            // listOf("d1"), 1, 2.
            val insert = "INSERT INTO forwarding_rules VALUES (?, ?, 1, ?, '[\"d1\"]', ?, 1, 2)"
            v1.execSQL(insert, arrayOf("r1", "Bank", AppJson.json.encodeToString(ConditionGroup.serializer(), group), "{\"body\":\"Hi {{body}}\"}"))
            // r2 pairs condition JSON that cannot be parsed with a body equal to the text the
            // expectations treat as the old default.
            v1.execSQL(insert, arrayOf("r2", "Old default", "not json", "{\"body\":\"New SMS\\nFrom: {{sender}}\\nContact: {{contact}}\\nSIM: {{sim}}\\nTime: {{time}}\\n\\n{{body}}\"}"))
            // Sets SQLite's user_version, which Room reads to start the migration chain at version
            // 1.
            v1.version = 1
        }
        // Room opens the file only on first use, so the migrations run on the first DAO query
        // below.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "migration-v1.db")
            .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5)
            .build()
        // Sorting by id makes the comparison independent of the order in which rows are read.
        val rules = ForwardingRuleRepository(db.ruleDao()).getAllForwardingRules().sortedBy { it.id }
        assertEquals(
            listOf(
                ForwardingRule("r1", "Bank", true, group, listOf("d1"), Inline("Hi {{body}}"), 1, 2),
                ForwardingRule("r2", "Old default", true, ConditionGroup(), listOf("d1"), DefaultSelection, 1, 2),
            ),
            rules,
        )
        // Only the default template is expected, marked as default, so r1's inline body is not
        // turned into a saved template.
        assertEquals(listOf("default-template" to true), TemplateRepository(db.messageTemplateDao()).getAllTemplates().map { it.id to it.isDefault })
        db.close()
    }
}
