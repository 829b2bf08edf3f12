/*
 * Room data access for forwarding rules, their filter conditions and each condition's contact
 * phone numbers, kept in three tables. Reads go through RuleWithFiltersQuery, which hands an
 * id-keyed map to loadFilterConditions. That method fills a condition-id-keyed map through
 * loadPhoneNumbers before attaching the lists, so a whole tree takes three queries. Writes wrap
 * small tasks (ListWriteTask, StringBindingTask, DaoCallable) in CoroutinesRoom.execute, and those
 * tasks reach back into this object's database, adapters and deleters.
 */
package app.filter.model;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class RuleDao implements ForwardingRuleDao {
    public final AppDatabase_Impl database;
    /**
     * The three deleters are SharedSQLiteStatement pools; StringBindingTask picks one, binds a
     * rule id to parameter 1 and runs it in a transaction.
     */
    public final StatementPool ruleDeleter;
    public final StatementPool conditionDeleter;
    public final StatementPool phoneNumberDeleter;
    public final InsertAdapter ruleAdapter;
    /**
     * Built once per DAO and reused; ListWriteTask passes whole lists to conditionAdapter and
     * phoneNumberAdapter.
     */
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
     * Fills, in place, the list under each key with that rule's conditions, each paired with its
     * phone numbers. The caller must put an empty ArrayList under every rule id beforehand, and
     * rows whose ruleId has no key are dropped.
     */
    public final void loadFilterConditions(ArrayMap conditionsByRuleId) {
        int count;
        Set<String> keys = conditionsByRuleId.keySet();
        Set<String> keyArray = keys;
        // An empty map needs no query, and returning here keeps the IN list from being empty.
        if (keyArray.isEmpty()) {
            return;
        }
        int size = conditionsByRuleId.size();
        // Maps of more than 999 entries go through RelationUtil.recursiveFetchArrayMap with a callback into this class,
        // instead of one IN query with that many bound values.
        if (size > 999) {
            RelationUtil.recursiveFetchArrayMap(conditionsByRuleId, true, new RelationFillerLambda(this, 1));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`ruleId`,`sortOrder`,`type`,`matchType`,`textValue`,`contactLookupKey`,`contactDisplayName`,`subscriptionId`,`startMinuteOfDay`,`endMinuteOfDay`,`negated` FROM `rule_filter_conditions` WHERE `ruleId` IN (");
        count = keyArray.size();
        // For 3 keys this yields IN (?,?,?), and the loop below binds the keys to indexes 1, 2 and
        // 3 in iteration order.
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(builder.toString(), count);
        int index = 1;
        Iterator<String> iterator = keys.iterator();
        while (true) {
            Iterator<String> it = iterator;
            if (!it.hasNext()) {
                break;
            }
            sql.bindString(index, (String) it.next());
            index++;
        }
        Cursor stmt = DBUtil.query(this.database, sql, true, null);
        try {
            int ruleIdIdx = CursorUtil.getColumnIndex(stmt, "ruleId");
            // Returning inside the try still closes the cursor through the finally block, and the
            // lists stay empty.
            if (ruleIdIdx == -1) {
                return;
            }
            // First pass: each condition id (column 0) becomes a key with an empty list, so
            // loadPhoneNumbers can fill all of them in one query.
            ArrayMap phoneNumbersByConditionId = new ArrayMap(0);
            while (stmt.moveToNext()) {
                String key = stmt.getString(0);
                if (!phoneNumbersByConditionId.containsKey(key)) {
                    phoneNumbersByConditionId.put(key, new ArrayList());
                }
            }
            // Rewind to before the first row so the second pass sees every row again.
            stmt.moveToPosition(-1);
            loadPhoneNumbers(phoneNumbersByConditionId);
            // Columns are read by position, in the order of the SELECT above.
            while (stmt.moveToNext()) {
                String currentKey = stmt.getString(ruleIdIdx);
                ArrayList arrayList = (ArrayList) conditionsByRuleId.get(currentKey);
                if (arrayList != null) {
                    // Columns 4 to 10 may be null and become null Strings or Integers; column 11
                    // holds the flag as 0 or non-zero.
                    RuleFilterConditionEntity ruleFilterConditionEntity = new RuleFilterConditionEntity(stmt.getString(0), stmt.getString(1), stmt.getInt(2), stmt.getString(3), stmt.isNull(4) ? null : stmt.getString(4), stmt.isNull(5) ? null : stmt.getString(5), stmt.isNull(6) ? null : stmt.getString(6), stmt.isNull(7) ? null : stmt.getString(7), stmt.isNull(8) ? null : Integer.valueOf(stmt.getInt(8)), stmt.isNull(9) ? null : Integer.valueOf(stmt.getInt(9)), stmt.isNull(10) ? null : Integer.valueOf(stmt.getInt(10)), stmt.getInt(11) != 0);
                    String conditionId = stmt.getString(0);
                    // Always found, since the first pass put every condition id into this map.
                    ArrayList phoneNumbers = (ArrayList) phoneNumbersByConditionId.get(conditionId);
                    arrayList.add(new RuleFilterConditionWithPhoneNumbers(ruleFilterConditionEntity, phoneNumbers));
                }
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Same pattern one level down: fills each condition id's list with its phone number rows, and
     * keys without rows keep empty lists.
     */
    public final void loadPhoneNumbers(ArrayMap phoneNumbersByConditionId) {
        int count;
        Set<String> keys = phoneNumbersByConditionId.keySet();
        Set<String> keyArray = keys;
        if (keyArray.isEmpty()) {
            return;
        }
        int size = phoneNumbersByConditionId.size();
        // Above 999 keys, RelationUtil splits the map and calls loadPhoneNumbers through
        // RelationFillerLambda variant 0 for each smaller map, which keeps every query within
        // SQLite's classic limit on bound parameters.
        if (size > 999) {
            RelationUtil.recursiveFetchArrayMap(phoneNumbersByConditionId, true, new RelationFillerLambda(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`filterConditionId`,`sortOrder`,`phoneNumber`,`normalizedPhoneNumber` FROM `rule_filter_contact_phone_numbers` WHERE `filterConditionId` IN (");
        count = keyArray.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(builder.toString(), count);
        int index = 1;
        Iterator<String> iterator = keys.iterator();
        while (true) {
            Iterator<String> it = iterator;
            if (!it.hasNext()) {
                break;
            }
            sql.bindString(index, (String) it.next());
            index++;
        }
        Cursor stmt = DBUtil.query(this.database, sql, false, null);
        try {
            int filterConditionIdIdx = CursorUtil.getColumnIndex(stmt, "filterConditionId");
            // An absent column leaves every list empty; the finally block still closes the cursor.
            if (filterConditionIdIdx == -1) {
                return;
            }
            // Columns are read by position, in the order of the SELECT above.
            while (stmt.moveToNext()) {
                String key = stmt.getString(filterConditionIdIdx);
                ArrayList arrayList = (ArrayList) phoneNumbersByConditionId.get(key);
                if (arrayList != null) {
                    arrayList.add(new RuleFilterContactPhoneNumberEntity(stmt.getString(0), stmt.getString(1), stmt.getInt(2), stmt.getString(3), stmt.getString(4)));
                }
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Shared by observeRules and getAllRules; the ORDER BY sets the order of the returned list,
     * because RuleWithFiltersQuery keeps cursor order.
     */
    private static final String SELECT_RULES = "SELECT * FROM `forwarding_rules` ORDER BY `createdAtMillis`";

    @Override
    public final Flow<List<ForwardingRuleWithFilterConditions>> observeRules() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(SELECT_RULES, 0);
        // The Flow runs the query again whenever any of the three listed tables changes, since the
        // result carries rows from all of them; variant 0 keeps the statement alive across runs.
        return CoroutinesRoom.createFlow(this.database, true, new String[] {"rule_filter_contact_phone_numbers", "rule_filter_conditions", "forwarding_rules"}, new RuleWithFiltersQuery(this, sql, 0));
    }

    @Override
    public final Object getAllRules(Continuation<? super List<ForwardingRuleWithFilterConditions>> continuation) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(SELECT_RULES, 0);
        // The signal lets cancelling the coroutine cancel the running query; variant 1 releases
        // the statement after its single run.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, true, signal, new RuleWithFiltersQuery(this, sql, 1), continuation);
    }

    @Override
    public final Object insertRule(ForwardingRuleEntity rule, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoCallable(this, 5, rule), (Continuation) continuation);
    }

    @Override
    public final Object insertConditions(List<RuleFilterConditionEntity> conditions, Continuation<? super Unit> continuation) {
        // The copy into a new ArrayList means later additions or removals on the caller's list
        // don't reach the pending insert.
        return CoroutinesRoom.execute(this.database, true, new ListWriteTask(this, new ArrayList(conditions), 0), continuation);
    }

    @Override
    public final Object insertPhoneNumbers(List<RuleFilterContactPhoneNumberEntity> phoneNumbers, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new ListWriteTask(this, new ArrayList(phoneNumbers), 1), continuation);
    }

    @Override
    public final Object deleteRule(String ruleId, Continuation<? super Unit> continuation) {
        // Variant 0 selects ruleDeleter; the two methods below pass 1 and 2 for the condition and
        // phone number deleters.
        return CoroutinesRoom.execute(this.database, true, new StringBindingTask(this, ruleId, 0), continuation);
    }

    @Override
    public final Object deleteConditionsForRule(String ruleId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new StringBindingTask(this, ruleId, 1), continuation);
    }

    @Override
    public final Object deletePhoneNumbersForRule(String ruleId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new StringBindingTask(this, ruleId, 2), continuation);
    }

    @Override
    public final Object saveRuleWithConditions(ForwardingRuleEntity rule, List<RuleFilterConditionWrite> conditions, Continuation<? super Unit> continuation) {
        // withTransaction runs the shared saveRuleWithConditions body inside one transaction, so
        // its writes commit together or roll back together if it throws.
        return RoomDatabaseKt.withTransaction(this.database, transaction -> ForwardingRuleDao.DefaultImpls.saveRuleWithConditions(RuleDao.this, rule, conditions, transaction), continuation);
    }
}
