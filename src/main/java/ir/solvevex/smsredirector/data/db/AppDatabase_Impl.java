package ir.solvevex.smsredirector.data.db;

import app.filter.model.MessageTemplateDaoImpl;
import app.filter.model.DeliveryAttemptDao;
import app.filter.model.DestinationDao;
import app.filter.model.InsertAdapter;
import app.filter.model.RuleDao;
import app.filter.model.SchemaCallback;
import app.filter.model.StatementPool;
import app.filter.model.IncomingSmsDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile IncomingSmsDao _incomingSmsDao;
    public volatile RuleDao _ruleDao;
    public volatile MessageTemplateDaoImpl _messageTemplateDao;
    public volatile DestinationDao _destinationDao;
    public volatile DeliveryAttemptDao _deliveryAttemptDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Names all seven tables. A table added to the schema must be added here as well.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "incoming_sms", "forwarding_rules", "rule_filter_conditions", "rule_filter_contact_phone_numbers", "message_templates", "destinations", "delivery_attempts");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration openConfig) {
        // The two fixed strings go to the open helper with the schema callback and are not derived
        // here.
        RoomOpenHelper openHelper = new RoomOpenHelper(openConfig, new SchemaCallback(this), "6924d86d15cc1b61c31ccbc805044ddf", "6274691bfa7dea17e298a9b0af7904bf");
        return openConfig.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(openConfig.context, openConfig.name, openHelper, false, false));
    }

    @Override
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each of the five DAO classes maps to an empty list. A new DAO belongs here too.
        HashMap hashMap = new HashMap();
        hashMap.put(IncomingSmsDao.class, Collections.EMPTY_LIST);
        hashMap.put(RuleDao.class, Collections.EMPTY_LIST);
        hashMap.put(MessageTemplateDaoImpl.class, Collections.EMPTY_LIST);
        hashMap.put(DestinationDao.class, Collections.EMPTY_LIST);
        hashMap.put(DeliveryAttemptDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final DeliveryAttemptDao deliveryAttemptDao() {
        DeliveryAttemptDao dao;
        // Double-checked locking: once the DAO is set, the volatile read skips the lock. The
        // second check inside the lock stops two threads from each building one.
        if (this._deliveryAttemptDao != null) {
            return this._deliveryAttemptDao;
        }
        synchronized (this) {
            if (this._deliveryAttemptDao == null) {
                DeliveryAttemptDao created = new DeliveryAttemptDao(0);
                created.database = this;
                created.adapter = new InsertAdapter(created, this);
                created.deleteByIdStatement = new StatementPool(this, 0);
                created.deleteAllStatement = new StatementPool(this, 1);
                created.deleteOlderThanStatement = new StatementPool(this, 2);
                // Every field is set before the object is published to the volatile field, so a
                // thread on the fast path never sees a half-built DAO.
                this._deliveryAttemptDao = created;
            }
            // Read under the lock so the returned value is the published one, whichever thread
            // built it.
            dao = this._deliveryAttemptDao;
        }
        return dao;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final DestinationDao destinationDao() {
        DestinationDao destinationDao;
        if (this._destinationDao != null) {
            return this._destinationDao;
        }
        synchronized (this) {
            if (this._destinationDao == null) {
                this._destinationDao = new DestinationDao(this);
            }
            destinationDao = this._destinationDao;
        }
        return destinationDao;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final RuleDao ruleDao() {
        RuleDao ruleDao;
        if (this._ruleDao != null) {
            return this._ruleDao;
        }
        synchronized (this) {
            if (this._ruleDao == null) {
                this._ruleDao = new RuleDao(this);
            }
            ruleDao = this._ruleDao;
        }
        return ruleDao;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final IncomingSmsDao incomingSmsDao() {
        IncomingSmsDao viewTransformHelper;
        if (this._incomingSmsDao != null) {
            return this._incomingSmsDao;
        }
        synchronized (this) {
            if (this._incomingSmsDao == null) {
                this._incomingSmsDao = new IncomingSmsDao(this);
            }
            viewTransformHelper = this._incomingSmsDao;
        }
        return viewTransformHelper;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final MessageTemplateDaoImpl messageTemplateDao() {
        MessageTemplateDaoImpl layoutCaretHelper;
        if (this._messageTemplateDao != null) {
            return this._messageTemplateDao;
        }
        synchronized (this) {
            if (this._messageTemplateDao == null) {
                this._messageTemplateDao = new MessageTemplateDaoImpl(this);
            }
            layoutCaretHelper = this._messageTemplateDao;
        }
        return layoutCaretHelper;
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // Foreign keys are checked at commit, so children and parents go in any order.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : new String[] {"incoming_sms", "rule_filter_contact_phone_numbers", "rule_filter_conditions", "forwarding_rules", "message_templates", "destinations", "delivery_attempts"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Called by SchemaCallback.onOpen: keeps the open database and starts invalidation tracking. */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
