/*
 * Upgrades the forwarding-rule tables by running one of several raw-SQL steps, chosen by the
 * version argument rather than by Room's start and end versions. Step 0 rewrites one exact stored
 * template JSON to another. Step 1 adds a message_templates table with a seeded default row, then
 * tags each rule's template JSON as default or inline. Step 2 replaces the condition JSON column
 * with a mode column plus one rule_filter_conditions row per condition. Any other value adds a
 * table of phone numbers per condition.
 */
package app.filter.model

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.domain.AnyContact
import app.domain.Body
import app.domain.ConditionGroup
import app.domain.Contact
import app.domain.Sender
import app.domain.Sim
import app.domain.TimeWindow
import app.serialization.AppJson
import kotlinx.serialization.decodeFromString

/**
 * version picks the branch of migrate; startVersion and endVersion are only passed on to Room's
 * Migration.
 */
class ForwardingRulesMigration(
    startVersion: Int,
    endVersion: Int,
    val version: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            // Only rows whose templateJson equals the second string exactly are changed, and they
            // receive the first string. The array binds the SET value before the WHERE value, so
            // swapping the order would reverse the rewrite. Any difference, even in whitespace,
            // leaves a row untouched.
            0 -> db.execSQL(
                "UPDATE forwarding_rules " +
                    "SET templateJson = ? " +
                    "WHERE templateJson = ?",
                arrayOf(
                    "{\"body\":\"From: {{sender}}\\nSMS: {{body}}\"}",
                    "{\"body\":\"New SMS\\nFrom: {{sender}}\\nContact: {{contact}}\\nSIM: {{sim}}\\nTime: {{time}}\\n\\n{{body}}\"}",
                ),
            )
            1 -> {
                // One timestamp is read so the seeded row gets equal created and updated times.
                val now = System.currentTimeMillis()
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS message_templates (\n" +
                        "    id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    name TEXT NOT NULL,\n" +
                        "    body TEXT NOT NULL,\n" +
                        "    isDefault INTEGER NOT NULL,\n" +
                        "    createdAtMillis INTEGER NOT NULL,\n" +
                        "    updatedAtMillis INTEGER NOT NULL\n" +
                        ")",
                )
                // Seeds a single default row with the fixed id default-template and isDefault 1.
                // Its body is the same text as the template JSON matched next, so rules holding
                // that text can refer to this row instead.
                db.execSQL(
                    "INSERT INTO message_templates " +
                        "(id, name, body, isDefault, createdAtMillis, updatedAtMillis) " +
                        "VALUES (?, ?, ?, 1, ?, ?)",
                    arrayOf<Any?>(
                        "default-template",
                        "Default",
                        "From: {{sender}}\nSMS: {{body}}",
                        now,
                        now,
                    ),
                )
                // Must run before the inline rewrite below. That statement converts every JSON
                // still starting with {"body":, so a rule with the default text would otherwise
                // become an inline copy instead of {"kind":"default"}.
                db.execSQL(
                    "UPDATE forwarding_rules " +
                        "SET templateJson = ? " +
                        "WHERE templateJson = ?",
                    arrayOf(
                        "{\"kind\":\"default\"}",
                        "{\"body\":\"From: {{sender}}\\nSMS: {{body}}\"}",
                    ),
                )
                // SQLite substr is 1-based, so substr(templateJson, 9) drops the 8-character
                // prefix {"body": and keeps the value and closing brace. For example,
                // {"body":"Hi"} becomes {"kind":"inline","body":"Hi"}. Rows not starting with that
                // prefix, including those just set to the default kind, are untouched.
                db.execSQL(
                    "UPDATE forwarding_rules " +
                        "SET templateJson = '{\"kind\":\"inline\",\"body\":' || " +
                        "substr(templateJson, 9) " +
                        "WHERE substr(templateJson, 1, 8) = '{\"body\":'",
                )
            }
            2 -> {
                // Every old row is read into memory first because forwarding_rules is dropped
                // below. Each parsed group is then used twice: once for the conditionMode column
                // and once for the condition rows.
                val legacyRules = mutableListOf<LegacyRule>()
                db.query(
                    "SELECT id, name, enabled, conditionGroupJson, destinationIdsJson, templateJson, createdAtMillis, updatedAtMillis FROM forwarding_rules"
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        // Cursor indices follow the order of the SELECT list, so the query and
                        // these indices must change together.
                        legacyRules += LegacyRule(
                            id = cursor.getString(0),
                            name = cursor.getString(1),
                            enabled = cursor.getInt(2),
                            conditionGroup = runCatching {
                                // A null column fails at !! and malformed JSON fails in decoding.
                                // runCatching turns both into ConditionGroup(), so the rule is
                                // still migrated with that object's default mode and conditions.
                                AppJson.json.decodeFromString<ConditionGroup>(cursor.getString(3)!!)
                            }.getOrDefault(ConditionGroup()),
                            destinationIdsJson = cursor.getString(4),
                            templateJson = cursor.getString(5),
                            createdAtMillis = cursor.getLong(6),
                            updatedAtMillis = cursor.getLong(7),
                        )
                    }
                }

                // This is the old table with conditionGroupJson replaced by conditionMode. It is
                // filled under a temporary name and renamed once the old table is dropped.
                db.execSQL(
                    "CREATE TABLE forwarding_rules_new (\n" +
                        "    id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    name TEXT NOT NULL,\n" +
                        "    enabled INTEGER NOT NULL,\n" +
                        "    conditionMode TEXT NOT NULL,\n" +
                        "    destinationIdsJson TEXT NOT NULL,\n" +
                        "    templateJson TEXT NOT NULL,\n" +
                        "    createdAtMillis INTEGER NOT NULL,\n" +
                        "    updatedAtMillis INTEGER NOT NULL\n" +
                        ")",
                )
                // conditionMode stores the enum constant name of the group's mode. Every other
                // column is copied as read, including enabled as the raw integer.
                legacyRules.forEach { rule ->
                    db.execSQL(
                        "INSERT INTO forwarding_rules_new (id, name, enabled, conditionMode, destinationIdsJson, templateJson, createdAtMillis, updatedAtMillis) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                        arrayOf<Any?>(
                            rule.id,
                            rule.name,
                            rule.enabled,
                            rule.conditionGroup.mode.name,
                            rule.destinationIdsJson,
                            rule.templateJson,
                            rule.createdAtMillis,
                            rule.updatedAtMillis,
                        ),
                    )
                }
                // Dropping and renaming before rule_filter_conditions is created means its foreign
                // key names the final forwarding_rules table.
                db.execSQL("DROP TABLE forwarding_rules")
                db.execSQL("ALTER TABLE forwarding_rules_new RENAME TO forwarding_rules")
                // Each condition becomes a row tied to its rule, and ON DELETE CASCADE removes a
                // rule's conditions with it when foreign keys are enforced. The type-specific
                // columns are nullable because each condition type fills only some of them.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS rule_filter_conditions (\n" +
                        "    id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    ruleId TEXT NOT NULL,\n" +
                        "    sortOrder INTEGER NOT NULL,\n" +
                        "    type TEXT NOT NULL,\n" +
                        "    matchType TEXT,\n" +
                        "    textValue TEXT,\n" +
                        "    contactLookupKey TEXT,\n" +
                        "    contactDisplayName TEXT,\n" +
                        "    subscriptionId INTEGER,\n" +
                        "    startMinuteOfDay INTEGER,\n" +
                        "    endMinuteOfDay INTEGER,\n" +
                        "    negated INTEGER NOT NULL,\n" +
                        "    FOREIGN KEY(ruleId) REFERENCES forwarding_rules(id) ON DELETE CASCADE\n" +
                        ")",
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rule_filter_conditions_ruleId " +
                        "ON rule_filter_conditions(ruleId)",
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rule_filter_conditions_ruleId_sortOrder " +
                        "ON rule_filter_conditions(ruleId, sortOrder)",
                )
                // Conditions keep their list order through sortOrder = index. The when is an
                // expression with no else, so every condition subtype needs a branch here. Fields
                // not passed keep LegacyConditionValues' defaults.
                legacyRules.forEach { rule ->
                    rule.conditionGroup.conditions.forEachIndexed { index, condition ->
                        val values = when (condition) {
                            is Sender -> LegacyConditionValues(
                                type = "sender",
                                matchType = condition.matchType.name,
                                textValue = condition.value,
                                negated = condition.negated,
                            )
                            is Body -> LegacyConditionValues(
                                type = "body",
                                matchType = condition.matchType.name,
                                textValue = condition.value,
                                negated = condition.negated,
                            )
                            is Contact -> LegacyConditionValues(
                                type = "contact",
                                contactLookupKey = condition.lookupKey,
                                contactDisplayName = condition.displayName,
                                negated = condition.negated,
                            )
                            is AnyContact -> LegacyConditionValues(
                                type = "any_contact",
                                negated = condition.negated,
                            )
                            is Sim -> LegacyConditionValues(
                                type = "sim",
                                subscriptionId = condition.subscriptionId,
                                negated = condition.negated,
                            )
                            is TimeWindow -> LegacyConditionValues(
                                type = "time_window",
                                startMinuteOfDay = condition.startMinute,
                                endMinuteOfDay = condition.endMinute,
                                negated = condition.negated,
                            )
                        }
                        // Row ids join the rule id and the index: a rule r1 with two conditions
                        // yields r1:0 and r1:1. negated is written as 1 or 0 for the INTEGER
                        // column.
                        db.execSQL(
                            "INSERT INTO rule_filter_conditions " +
                                "(id, ruleId, sortOrder, type, matchType, textValue, contactLookupKey, contactDisplayName, subscriptionId, startMinuteOfDay, endMinuteOfDay, negated) " +
                                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            arrayOf<Any?>(
                                "${rule.id}:$index",
                                rule.id,
                                index,
                                values.type,
                                values.matchType,
                                values.textValue,
                                values.contactLookupKey,
                                values.contactDisplayName,
                                values.subscriptionId,
                                values.startMinuteOfDay,
                                values.endMinuteOfDay,
                                if (values.negated) 1 else 0,
                            ),
                        )
                    }
                }
            }
            else -> {
                // Runs for any version other than 0, 1 or 2. It creates a child table of
                // rule_filter_conditions whose rows cascade away with their condition. Only tables
                // and indexes are created; no rows are written.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS rule_filter_contact_phone_numbers (\n" +
                        "    id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    filterConditionId TEXT NOT NULL,\n" +
                        "    sortOrder INTEGER NOT NULL,\n" +
                        "    phoneNumber TEXT NOT NULL,\n" +
                        "    normalizedPhoneNumber TEXT NOT NULL,\n" +
                        "    FOREIGN KEY(filterConditionId) REFERENCES rule_filter_conditions(id) ON DELETE CASCADE\n" +
                        ")",
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rule_filter_contact_phone_numbers_filterConditionId " +
                        "ON rule_filter_contact_phone_numbers(filterConditionId)",
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_rule_filter_contact_phone_numbers_normalizedPhoneNumber " +
                        "ON rule_filter_contact_phone_numbers(normalizedPhoneNumber)",
                )
            }
        }
    }
}
