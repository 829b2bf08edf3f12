/*
 * Defines schema version 5 of the forwarding database for Room's open helper. The helper calls
 * createAllTables on a new file, dropAllTables for a destructive migration, onPreMigrate before
 * migrating, onValidateSchema once migrations end, and onOpen on every open. The schema is written
 * twice: once as SQL in createAllTables, and once as the TableInfo values that table, withKeys and
 * index build in onValidateSchema. Both must change together, or validation rejects the database.
 * Three tables form a chain of cascading foreign keys, forwarding_rules to rule_filter_conditions
 * to rule_filter_contact_phone_numbers, and the other four stand alone.
 */
package app.filter.model;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema version 5: creates the seven tables of a new database, drops them for a destructive
 * migration and checks, after the migrations, that each table is what a new database would have.
 */
public final class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * onOpen tells it of each open, but only after foreign keys are switched on.
     */
    public final AppDatabase_Impl database;

    public SchemaCallback(AppDatabase_Impl database) {
        // A change to the tables below goes with a new version here and with matching expected
        // TableInfo in onValidateSchema.
        super(5);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes each statement do nothing for a table or index already present, so
        // running the whole method again on a partly built file only adds what is missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `incoming_sms` (`id` TEXT NOT NULL, `senderRaw` TEXT NOT NULL, `body` TEXT NOT NULL, `receivedAtMillis` INTEGER NOT NULL, `subscriptionId` INTEGER, `contactLookupKey` TEXT, `contactDisplayName` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `forwarding_rules` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `conditionMode` TEXT NOT NULL, `destinationIdsJson` TEXT NOT NULL, `templateJson` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Rows here belong to a rule, and ON DELETE CASCADE removes them with it. That happens
        // only while foreign keys are enforced, which onOpen sets on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rule_filter_conditions` (`id` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, `matchType` TEXT, `textValue` TEXT, `contactLookupKey` TEXT, `contactDisplayName` TEXT, `subscriptionId` INTEGER, `startMinuteOfDay` INTEGER, `endMinuteOfDay` INTEGER, `negated` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`ruleId`) REFERENCES `forwarding_rules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A cascading delete from forwarding_rules finds child rows by ruleId, as do StatementPool
        // kinds 5 and 6; this index and the composite one after it let those lookups avoid
        // scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rule_filter_conditions_ruleId` ON `rule_filter_conditions` (`ruleId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rule_filter_conditions_ruleId_sortOrder` ON `rule_filter_conditions` (`ruleId`, `sortOrder`)");
        // This is the second level of the chain. Deleting a rule removes its conditions, and each
        // removed condition removes its contact numbers, so one rule delete clears both levels.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rule_filter_contact_phone_numbers` (`id` TEXT NOT NULL, `filterConditionId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `phoneNumber` TEXT NOT NULL, `normalizedPhoneNumber` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`filterConditionId`) REFERENCES `rule_filter_conditions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from rule_filter_conditions and the IN subquery of StatementPool kind
        // 6, both of which look rows up by filterConditionId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rule_filter_contact_phone_numbers_filterConditionId` ON `rule_filter_contact_phone_numbers` (`filterConditionId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rule_filter_contact_phone_numbers_normalizedPhoneNumber` ON `rule_filter_contact_phone_numbers` (`normalizedPhoneNumber`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_templates` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `body` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `configJson` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // No foreign keys guard these ids. Deleting a rule, destination or SMS leaves its
        // delivery_attempts rows, and the id lists kept as JSON in forwarding_rules, unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS `delivery_attempts` (`id` TEXT NOT NULL, `smsId` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `destinationId` TEXT NOT NULL, `status` TEXT NOT NULL, `providerMessage` TEXT, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Child tables go before the tables they reference, phone numbers before conditions before
        // rules, so no table is dropped while another still points at it.
        db.execSQL("DROP TABLE IF EXISTS `incoming_sms`");
        db.execSQL("DROP TABLE IF EXISTS `rule_filter_contact_phone_numbers`");
        db.execSQL("DROP TABLE IF EXISTS `rule_filter_conditions`");
        db.execSQL("DROP TABLE IF EXISTS `forwarding_rules`");
        db.execSQL("DROP TABLE IF EXISTS `message_templates`");
        db.execSQL("DROP TABLE IF EXISTS `destinations`");
        db.execSQL("DROP TABLE IF EXISTS `delivery_attempts`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Deleting a rule deletes its conditions, and a condition its contact numbers.
        db.execSQL("PRAGMA foreign_keys = ON");
        database.onDatabaseOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before any migration alters the tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each entry must mirror createAllTables column for column: name, type, not-null flag,
        // primary key, foreign key and indices. A single difference fails validation.
        TableInfo[] expected = {
            table("incoming_sms", "id", "TEXT", true, "senderRaw", "TEXT", true, "body", "TEXT", true, "receivedAtMillis", "INTEGER", true, "subscriptionId", "INTEGER", false, "contactLookupKey", "TEXT", false, "contactDisplayName", "TEXT", false),
            table("forwarding_rules", "id", "TEXT", true, "name", "TEXT", true, "enabled", "INTEGER", true, "conditionMode", "TEXT", true, "destinationIdsJson", "TEXT", true, "templateJson", "TEXT", true, "createdAtMillis", "INTEGER", true, "updatedAtMillis", "INTEGER", true),
            withKeys(table("rule_filter_conditions", "id", "TEXT", true, "ruleId", "TEXT", true, "sortOrder", "INTEGER", true, "type", "TEXT", true, "matchType", "TEXT", false, "textValue", "TEXT", false, "contactLookupKey", "TEXT", false, "contactDisplayName", "TEXT", false, "subscriptionId", "INTEGER", false, "startMinuteOfDay", "INTEGER", false, "endMinuteOfDay", "INTEGER", false, "negated", "INTEGER", true),
                "forwarding_rules", "ruleId",
                index("index_rule_filter_conditions_ruleId", "ruleId"),
                index("index_rule_filter_conditions_ruleId_sortOrder", "ruleId", "sortOrder")),
            withKeys(table("rule_filter_contact_phone_numbers", "id", "TEXT", true, "filterConditionId", "TEXT", true, "sortOrder", "INTEGER", true, "phoneNumber", "TEXT", true, "normalizedPhoneNumber", "TEXT", true),
                "rule_filter_conditions", "filterConditionId",
                index("index_rule_filter_contact_phone_numbers_filterConditionId", "filterConditionId"),
                index("index_rule_filter_contact_phone_numbers_normalizedPhoneNumber", "normalizedPhoneNumber")),
            table("message_templates", "id", "TEXT", true, "name", "TEXT", true, "body", "TEXT", true, "isDefault", "INTEGER", true, "createdAtMillis", "INTEGER", true, "updatedAtMillis", "INTEGER", true),
            table("destinations", "id", "TEXT", true, "label", "TEXT", true, "enabled", "INTEGER", true, "configJson", "TEXT", true, "createdAtMillis", "INTEGER", true, "updatedAtMillis", "INTEGER", true),
            table("delivery_attempts", "id", "TEXT", true, "smsId", "TEXT", true, "ruleId", "TEXT", true, "destinationId", "TEXT", true, "status", "TEXT", true, "providerMessage", "TEXT", false, "createdAtMillis", "INTEGER", true, "updatedAtMillis", "INTEGER", true),
        };
        // Tables are checked in array order and the loop stops at the first mismatch, so the
        // message reports only that one table.
        for (TableInfo table : expected) {
            // Reads the table as SQLite has it now, after all migrations.
            TableInfo existing = TableInfo.read(db, table.name);
            if (!table.equals(existing)) {
                // The message names the table and this class, then prints the expected and the
                // found TableInfo on their own lines for comparison.
                return new RoomOpenHelper.ValidationResult(false, table.name + "(" + getClass().getName() + ").\n Expected:\n" + table + "\n Found:\n" + existing);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** A table without keys or indices from (name, type, not null) triples; the first column is the primary key. */
    private static TableInfo table(String name, Object... columns) {
        // Keyed by column name, so a repeated name in the triples keeps only the later one.
        HashMap<String, TableInfo.Column> map = new HashMap<>();
        // For example, ("id","TEXT",true,"x","INTEGER",false) gives id as key position 1, not
        // null, and x as position 0, nullable. A trailing partial triple throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columns.length; i += 3) {
            String column = (String) columns[i];
            // A null default matches columns declared without DEFAULT.
            map.put(column, new TableInfo.Column(column, (String) columns[i + 1], (Boolean) columns[i + 2], i == 0 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // The sets start empty; withKeys builds a new TableInfo when keys or indices are needed.
        return new TableInfo(name, map, new HashSet<>(), new HashSet<>());
    }

    /** The table with a cascading foreign key from column to parent's id, and the indices. */
    private static TableInfo withKeys(TableInfo table, String parent, String column, TableInfo.Index... indices) {
        Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
        // The arguments are the referenced table, then onDelete CASCADE, then onUpdate NO ACTION,
        // matching the SQL clauses. Only one key per table is supported here.
        foreignKeys.add(new TableInfo.ForeignKey(parent, "CASCADE", "NO ACTION", Collections.singletonList(column), Collections.singletonList("id")));
        // Reuses the column map unchanged, so only the keys and indices differ from the table
        // passed in.
        return new TableInfo(table.name, table.columns, foreignKeys, new HashSet<>(Arrays.asList(indices)));
    }

    private static TableInfo.Index index(String name, String... columns) {
        // One ASC entry per column, matching the default order that the CREATE INDEX statements
        // use.
        String[] orders = new String[columns.length];
        Arrays.fill(orders, "ASC");
        // All indices here are non-unique, as the plain CREATE INDEX statements declare.
        return new TableInfo.Index(name, false, Arrays.asList(columns), Arrays.asList(orders));
    }
}
