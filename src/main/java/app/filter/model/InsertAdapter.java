package app.filter.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The INSERT of one table, picked by kind: 0 delivery_attempts (built with its DAO, whose enum
 * converter writes the status), 1 destinations, 2 forwarding_rules, 3 rule_filter_conditions,
 * 4 rule_filter_contact_phone_numbers, 5 incoming_sms, 7 message_templates. All but incoming_sms
 * replace the row with the same id.
 */
public final class InsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;
    public final DeliveryAttemptDao dao;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = null;
    }

    public InsertAdapter(DeliveryAttemptDao dao, RoomDatabase database) {
        super(database);
        this.kind = 0;
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `delivery_attempts` (`id`,`smsId`,`ruleId`,`destinationId`,`status`,`providerMessage`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `destinations` (`id`,`label`,`enabled`,`configJson`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `forwarding_rules` (`id`,`name`,`enabled`,`conditionMode`,`destinationIdsJson`,`templateJson`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `rule_filter_conditions` (`id`,`ruleId`,`sortOrder`,`type`,`matchType`,`textValue`,`contactLookupKey`,`contactDisplayName`,`subscriptionId`,`startMinuteOfDay`,`endMinuteOfDay`,`negated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `rule_filter_contact_phone_numbers` (`id`,`filterConditionId`,`sortOrder`,`phoneNumber`,`normalizedPhoneNumber`) VALUES (?,?,?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `incoming_sms` (`id`,`senderRaw`,`body`,`receivedAtMillis`,`subscriptionId`,`contactLookupKey`,`contactDisplayName`) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `message_templates` (`id`,`name`,`body`,`isDefault`,`createdAtMillis`,`updatedAtMillis`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                DeliveryAttemptEntity e = (DeliveryAttemptEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getSmsId());
                statement.bindString(3, e.getRuleId());
                statement.bindString(4, e.getDestinationId());
                statement.bindString(5, dao.__DeliveryStatus_enumToString(e.getStatus()));
                bindNullableString(statement, 6, e.getProviderMessage());
                statement.bindLong(7, e.getCreatedAtMillis());
                statement.bindLong(8, e.getUpdatedAtMillis());
                return;
            }
            case 1: {
                DestinationEntity e = (DestinationEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getLabel());
                statement.bindLong(3, e.getEnabled() ? 1L : 0L);
                statement.bindString(4, e.getConfigJson());
                statement.bindLong(5, e.getCreatedAtMillis());
                statement.bindLong(6, e.getUpdatedAtMillis());
                return;
            }
            case 2: {
                ForwardingRuleEntity e = (ForwardingRuleEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getName());
                statement.bindLong(3, e.getEnabled() ? 1L : 0L);
                statement.bindString(4, e.getConditionMode());
                statement.bindString(5, e.getDestinationIdsJson());
                statement.bindString(6, e.getTemplateJson());
                statement.bindLong(7, e.getCreatedAtMillis());
                statement.bindLong(8, e.getUpdatedAtMillis());
                return;
            }
            case 3: {
                RuleFilterConditionEntity e = (RuleFilterConditionEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getRuleId());
                statement.bindLong(3, e.getSortOrder());
                statement.bindString(4, e.getType());
                bindNullableString(statement, 5, e.getMatchType());
                bindNullableString(statement, 6, e.getTextValue());
                bindNullableString(statement, 7, e.getContactLookupKey());
                bindNullableString(statement, 8, e.getContactDisplayName());
                bindNullableInt(statement, 9, e.getSubscriptionId());
                bindNullableInt(statement, 10, e.getStartMinuteOfDay());
                bindNullableInt(statement, 11, e.getEndMinuteOfDay());
                statement.bindLong(12, e.getNegated() ? 1L : 0L);
                return;
            }
            case 4: {
                RuleFilterContactPhoneNumberEntity e = (RuleFilterContactPhoneNumberEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getFilterConditionId());
                statement.bindLong(3, e.getSortOrder());
                statement.bindString(4, e.getPhoneNumber());
                statement.bindString(5, e.getNormalizedPhoneNumber());
                return;
            }
            case 5: {
                IncomingSmsEntity e = (IncomingSmsEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getSenderRaw());
                statement.bindString(3, e.getBody());
                statement.bindLong(4, e.getReceivedAtMillis());
                bindNullableInt(statement, 5, e.getSubscriptionId());
                bindNullableString(statement, 6, e.getContactLookupKey());
                bindNullableString(statement, 7, e.getContactDisplayName());
                return;
            }
            default: {
                MessageTemplateEntity e = (MessageTemplateEntity) entity;
                statement.bindString(1, e.getId());
                statement.bindString(2, e.getName());
                statement.bindString(3, e.getBody());
                statement.bindLong(4, e.isDefault() ? 1L : 0L);
                statement.bindLong(5, e.getCreatedAtMillis());
                statement.bindLong(6, e.getUpdatedAtMillis());
            }
        }
    }

    private static void bindNullableString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindNullableInt(SupportSQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
