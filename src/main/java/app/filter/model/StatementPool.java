/*
 * Gives each of ten fixed write statements its own SharedSQLiteStatement, which Room prepares once
 * and reuses across calls on that instance. The kind is set in the constructor and never changes,
 * so one instance always runs one query.
 */
package app.filter.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * One shared DELETE or UPDATE, picked by kind. delivery_attempts: 0 by id, 1 all, 2 created before
 * a time. destinations: 3 by id. Rules: 4 a rule by id, 5 its conditions, 6 its conditions' contact
 * numbers. message_templates: 7 clear the default, 8 set the default by id, 9 delete by id.
 */
public final class StatementPool extends SharedSQLiteStatement {
    public final int kind;

    public StatementPool(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind outside 0 to 8, not only 9, gets the template delete.
        switch (kind) {
            case 0:
                return "DELETE FROM `delivery_attempts` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `delivery_attempts`";
            case 2:
                return "DELETE FROM `delivery_attempts` WHERE `createdAtMillis` < ?";
            case 3:
                return "DELETE FROM `destinations` WHERE `id` = ?";
            case 4:
                return "DELETE FROM `forwarding_rules` WHERE `id` = ?";
            case 5:
                return "DELETE FROM `rule_filter_conditions` WHERE `ruleId` = ?";
            case 6:
                // Run this before kind 5 for the same rule. Once the conditions are gone, the
                // subquery finds no ids and leaves the numbers to the cascade.
                return "DELETE FROM `rule_filter_contact_phone_numbers` WHERE `filterConditionId` IN (SELECT `id` FROM `rule_filter_conditions` WHERE `ruleId` = ?)";
            case 7:
                // Kind 7 followed by kind 8 leaves exactly one default template, provided the id
                // exists; kind 8 alone can leave two.
                return "UPDATE `message_templates` SET `isDefault` = 0";
            case 8:
                return "UPDATE `message_templates` SET `isDefault` = 1 WHERE `id` = ?";
            default:
                return "DELETE FROM `message_templates` WHERE `id` = ?";
        }
    }
}
