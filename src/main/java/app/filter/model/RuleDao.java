package app.filter.model;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Access to forwarding rules, their filter conditions and the conditions' phone numbers. It has an
 * insert adapter and a deleter for each of the three.
 */
public final class RuleDao {
    public final AppDatabase_Impl database;
    public final StatementPool ruleDeleter;
    public final StatementPool conditionDeleter;
    public final StatementPool phoneNumberDeleter;
    public final InsertAdapter ruleAdapter;
    public final InsertAdapter conditionAdapter;
    public final InsertAdapter phoneNumberAdapter;

    public RuleDao(AppDatabase_Impl database) {
        this.database = database;
        this.ruleAdapter = new InsertAdapter(database, 2);
        this.conditionAdapter = new InsertAdapter(database, 3);
        this.phoneNumberAdapter = new InsertAdapter(database, 4);
        this.ruleDeleter = new StatementPool(database, 4);
        this.conditionDeleter = new StatementPool(database, 5);
        this.phoneNumberDeleter = new StatementPool(database, 6);
    }

    /**
     * Fills each rule id's list in conditionsByRuleId with its conditions, each one carrying its
     * phone numbers. Keys must already be present; rows for other rule ids are ignored.
     */
    public final void loadFilterConditions(ArrayMap conditionsByRuleId) {
        int count;
        r.b_2 keys = (r.b_2) conditionsByRuleId.keySet();
        r.g0_2 keyArray = keys.d;
        // An empty map needs no query.
        if (keyArray.isEmpty()) {
            return;
        }
        int size = conditionsByRuleId.f;
        // Maps of more than 999 entries go through q6.a_2.J with a callback into this class,
        // instead of one IN query with that many bound values.
        if (size > 999) {
            q6.a_2.J(conditionsByRuleId, new RelationFillerLambda(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`ruleId`,`sortOrder`,`type`,`matchType`,`textValue`,`contactLookupKey`,`contactDisplayName`,`subscriptionId`,`startMinuteOfDay`,`endMinuteOfDay`,`negated` FROM `rule_filter_conditions` WHERE `ruleId` IN (");
        count = keyArray.f;
        y4.e_2.l(count, builder);
        builder.append(")");
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(builder.toString(), count);
        // Each key is passed with its position, counting from 1 in key-set order.
        int index = 1;
        Iterator<String> iterator = keys.iterator();
        while (true) {
            r.a_2 it = (r.a_2) iterator;
            if (!it.hasNext()) {
                break;
            }
            sql.A((String) it.next(), index);
            index++;
        }
        Cursor stmt = q4.t_2.r0(this.database, sql, true);
        try {
            int ruleIdIdx = n1.c_2.D(stmt, "ruleId");
            // Without a ruleId column nothing can be matched, so the lists are left as they were.
            if (ruleIdIdx == -1) {
                return;
            }
            // Collects every condition id (column 0) first, so all phone numbers load in one call
            // rather than one call per condition.
            ArrayMap phoneNumbersByConditionId = new ArrayMap(0);
            while (stmt.moveToNext()) {
                String key = stmt.getString(0);
                if (!phoneNumbersByConditionId.containsKey(key)) {
                    phoneNumbersByConditionId.put(key, new ArrayList());
                }
            }
            // Rewinds so the next loop reads every row again.
            stmt.moveToPosition(-1);
            loadPhoneNumbers(phoneNumbersByConditionId);
            // Columns are read by position, in the order of the SELECT above.
            while (stmt.moveToNext()) {
                String currentKey = stmt.getString(ruleIdIdx);
                ArrayList arrayList = (ArrayList) conditionsByRuleId.get(currentKey);
                if (arrayList != null) {
                    // Columns 4 to 10 may be null and stay null. Negated is true for any nonzero
                    // value.
                    RuleFilterConditionEntity ruleFilterConditionEntity = new RuleFilterConditionEntity(stmt.getString(0), stmt.getString(1), stmt.getInt(2), stmt.getString(3), stmt.isNull(4) ? null : stmt.getString(4), stmt.isNull(5) ? null : stmt.getString(5), stmt.isNull(6) ? null : stmt.getString(6), stmt.isNull(7) ? null : stmt.getString(7), stmt.isNull(8) ? null : Integer.valueOf(stmt.getInt(8)), stmt.isNull(9) ? null : Integer.valueOf(stmt.getInt(9)), stmt.isNull(10) ? null : Integer.valueOf(stmt.getInt(10)), stmt.getInt(11) != 0);
                    String conditionId = stmt.getString(0);
                    ArrayList phoneNumbers = (ArrayList) phoneNumbersByConditionId.get(conditionId);
                    arrayList.add(new RuleFilterConditionWithPhoneNumbers(ruleFilterConditionEntity, phoneNumbers));
                }
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Appends phone-number rows to the list of their filter condition id. It follows the same
     * empty-map, over-999 and missing-column rules as loadFilterConditions.
     */
    public final void loadPhoneNumbers(ArrayMap phoneNumbersByConditionId) {
        int count;
        r.b_2 keys = (r.b_2) phoneNumbersByConditionId.keySet();
        r.g0_2 keyArray = keys.d;
        if (keyArray.isEmpty()) {
            return;
        }
        int size = phoneNumbersByConditionId.f;
        if (size > 999) {
            q6.a_2.J(phoneNumbersByConditionId, new RelationFillerLambda(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`filterConditionId`,`sortOrder`,`phoneNumber`,`normalizedPhoneNumber` FROM `rule_filter_contact_phone_numbers` WHERE `filterConditionId` IN (");
        count = keyArray.f;
        y4.e_2.l(count, builder);
        builder.append(")");
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(builder.toString(), count);
        int index = 1;
        Iterator<String> iterator = keys.iterator();
        while (true) {
            r.a_2 it = (r.a_2) iterator;
            if (!it.hasNext()) {
                break;
            }
            sql.A((String) it.next(), index);
            index++;
        }
        Cursor stmt = q4.t_2.r0(this.database, sql, false);
        try {
            int filterConditionIdIdx = n1.c_2.D(stmt, "filterConditionId");
            if (filterConditionIdIdx == -1) {
                return;
            }
            // Columns are read by position, in the order of the SELECT above.
            while (stmt.moveToNext()) {
                String key = stmt.getString(filterConditionIdIdx);
                ArrayList arrayList = (ArrayList) phoneNumbersByConditionId.get(key);
                // Rows whose condition id is not a key are skipped.
                if (arrayList != null) {
                    arrayList.add(new RuleFilterContactPhoneNumberEntity(stmt.getString(0), stmt.getString(1), stmt.getInt(2), stmt.getString(3), stmt.getString(4)));
                }
            }
        } finally {
            stmt.close();
        }
    }
}
