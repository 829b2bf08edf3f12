package ir.solvevex.smsredirector.data.db;

import app.filter.model.DeleteRequest;
import app.filter.model.DestinationDao;
import app.filter.model.InsertAdapter;
import app.filter.model.LayoutCaretHelper;
import app.filter.model.RuleDao;
import app.filter.model.SchemaCallback;
import app.filter.model.StatementPool;
import app.filter.model.ViewTransformHelper;

import e1.i_2;

import app.invalidation.d_2;
import app.invalidation.k_2;

import database.config.a_2;
import database.config.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile ViewTransformHelper _incomingSmsDao;
    public volatile RuleDao _messageTemplateDao;
    public volatile LayoutCaretHelper _deliveryAttemptDao;
    public volatile DestinationDao _destinationDao;
    public volatile DeleteRequest _ruleDao;

    @Override
    public final k_2 d() {
        // Names all seven tables. A table added to the schema must be added here as well.
        return new k_2(this, new HashMap(0), new HashMap(0), "incoming_sms", "forwarding_rules", "rule_filter_conditions", "rule_filter_contact_phone_numbers", "message_templates", "destinations", "delivery_attempts");
    }

    @Override
    public final c_2 e(d_2 openConfig) {
        // The two fixed strings go to the open helper with the schema callback and are not derived
        // here.
        i_2 openHelper = new i_2(openConfig, new SchemaCallback(this), "6924d86d15cc1b61c31ccbc805044ddf", "6274691bfa7dea17e298a9b0af7904bf");
        return openConfig.c.i(new a_2(openConfig.a, openConfig.b, openHelper, false, false));
    }

    @Override
    public final List f(Map map) {
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        // Each of the five DAO classes maps to an empty list. A new DAO belongs here too.
        HashMap hashMap = new HashMap();
        hashMap.put(ViewTransformHelper.class, Collections.EMPTY_LIST);
        hashMap.put(RuleDao.class, Collections.EMPTY_LIST);
        hashMap.put(LayoutCaretHelper.class, Collections.EMPTY_LIST);
        hashMap.put(DestinationDao.class, Collections.EMPTY_LIST);
        hashMap.put(DeleteRequest.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final DeleteRequest ruleDao() {
        DeleteRequest deleteRequest;
        // Double-checked locking: once the DAO is set, the volatile read skips the lock. The
        // second check inside the lock stops two threads from each building one.
        if (this._ruleDao != null) {
            return this._ruleDao;
        }
        synchronized (this) {
            if (this._ruleDao == null) {
                DeleteRequest deleteRequest2 = new DeleteRequest(0);
                deleteRequest2.database = this;
                deleteRequest2.adapter = new InsertAdapter(deleteRequest2, this);
                deleteRequest2.firstStatement = new StatementPool(this, 0);
                deleteRequest2.secondStatement = new StatementPool(this, 1);
                deleteRequest2.thirdStatement = new StatementPool(this, 2);
                // Every field is set before the object is published to the volatile field, so a
                // thread on the fast path never sees a half-built DAO.
                this._ruleDao = deleteRequest2;
            }
            // Read under the lock so the returned value is the published one, whichever thread
            // built it.
            deleteRequest = this._ruleDao;
        }
        return deleteRequest;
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
    public final RuleDao messageTemplateDao() {
        RuleDao ruleDao;
        if (this._messageTemplateDao != null) {
            return this._messageTemplateDao;
        }
        synchronized (this) {
            if (this._messageTemplateDao == null) {
                this._messageTemplateDao = new RuleDao(this);
            }
            ruleDao = this._messageTemplateDao;
        }
        return ruleDao;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final ViewTransformHelper incomingSmsDao() {
        ViewTransformHelper viewTransformHelper;
        if (this._incomingSmsDao != null) {
            return this._incomingSmsDao;
        }
        synchronized (this) {
            if (this._incomingSmsDao == null) {
                this._incomingSmsDao = new ViewTransformHelper(this);
            }
            viewTransformHelper = this._incomingSmsDao;
        }
        return viewTransformHelper;
    }

    @Override // ir.solvevex.smsredirector.data.db.AppDatabase
    public final LayoutCaretHelper deliveryAttemptDao() {
        LayoutCaretHelper layoutCaretHelper;
        if (this._deliveryAttemptDao != null) {
            return this._deliveryAttemptDao;
        }
        synchronized (this) {
            if (this._deliveryAttemptDao == null) {
                this._deliveryAttemptDao = new LayoutCaretHelper(this);
            }
            layoutCaretHelper = this._deliveryAttemptDao;
        }
        return layoutCaretHelper;
    }
}
