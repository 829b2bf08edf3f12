package ir.solvevex.smsredirector.data.db;

import app.filter.model.MessageTemplateDaoImpl;
import app.filter.model.DeliveryAttemptDao;
import app.filter.model.DestinationDao;
import app.filter.model.ForwardingRulesMigration;
import app.filter.model.RuleDao;
import app.filter.model.IncomingSmsDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Migrations cover versions 1 through 5, one step each with its own third argument, 0 to 3. A
     * new schema version needs a further step.
     */
    public static final ForwardingRulesMigration MIGRATION_1_2 = new ForwardingRulesMigration(1, 2, 0);
    public static final ForwardingRulesMigration MIGRATION_2_3 = new ForwardingRulesMigration(2, 3, 1);
    public static final ForwardingRulesMigration MIGRATION_3_4 = new ForwardingRulesMigration(3, 4, 2);
    public static final ForwardingRulesMigration MIGRATION_4_5 = new ForwardingRulesMigration(4, 5, 3);

    public abstract RuleDao ruleDao();

    public abstract DestinationDao destinationDao();

    public abstract DeliveryAttemptDao deliveryAttemptDao();

    public abstract IncomingSmsDao incomingSmsDao();

    public abstract MessageTemplateDaoImpl messageTemplateDao();
}
