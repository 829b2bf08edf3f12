/*
 * Loads every forwarding rule with its conditions and their phone numbers inside one read
 * transaction, for RuleDao.observeRules (variant 0) and getAllRules (any other value). Each branch
 * scans the rule cursor twice. The first pass puts each rule id into a map with an empty list, and
 * RuleDao.loadFilterConditions then fills those lists. After a rewind, the second pass builds one
 * ForwardingRuleWithFilterConditions per row. The branches differ only in when the statement is
 * released: variant 0 keeps it for repeated runs and frees it in finalize, and the other frees it
 * after its one run.
 */
package app.filter.model;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RuleWithFiltersQuery implements Callable {
    public final int variant;
    public final RuleDao dao;
    public final RoomSQLiteQuery statement;

    public RuleWithFiltersQuery(RuleDao dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                RoomDatabase database = dao.database;
                // The transaction keeps the rule, condition and phone number reads consistent with
                // one another if a writer commits between the three queries.
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, this.statement, true, null);
                    try {
                        // SELECT * gives no fixed column order, so each column is looked up by
                        // name, and a missing one throws instead of being misread.
                        int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int enabledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                        int conditionModeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "conditionMode");
                        int destinationIdsJsonIdx = CursorUtil.getColumnIndexOrThrow(cursor, "destinationIdsJson");
                        int templateJsonIdx = CursorUtil.getColumnIndexOrThrow(cursor, "templateJson");
                        int createdAtMillisIdx = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtMillis");
                        int updatedAtMillisIdx = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAtMillis");
                        ArrayMap map = new ArrayMap(0);
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIdx);
                            // Map keys collapse duplicate ids, so each rule id gets exactly one
                            // list.
                            if (!map.containsKey(key)) {
                                map.put(key, new ArrayList());
                            }
                        }
                        // Rewind so the second loop starts again at the first row.
                        cursor.moveToPosition(-1);
                        dao.loadFilterConditions(map);
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ForwardingRuleEntity forwardingRuleEntity = new ForwardingRuleEntity(cursor.getString(idIdx), cursor.getString(nameIdx), cursor.getInt(enabledIdx) != 0, cursor.getString(conditionModeIdx), cursor.getString(destinationIdsJsonIdx), cursor.getString(templateJsonIdx), cursor.getLong(createdAtMillisIdx), cursor.getLong(updatedAtMillisIdx));
                            // Never null here: the first pass added every id, and
                            // loadFilterConditions only appends to existing lists.
                            ArrayList arrayList2 = (ArrayList) map.get(cursor.getString(idIdx));
                            arrayList.add(new ForwardingRuleWithFilterConditions(forwardingRuleEntity, arrayList2));
                        }
                        // Reached only when every read succeeded; the outer finally ends the
                        // transaction either way, and nothing was written.
                        database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            default:
                // Same steps as variant 0; this branch releases its statement in the inner finally
                // because getAllRules runs the callable once.
                RoomSQLiteQuery statement = this.statement;
                RoomDatabase database2 = dao.database;
                database2.beginTransaction();
                try {
                    Cursor cursor2 = DBUtil.query(database2, statement, true, null);
                    try {
                        int idIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                        int nameIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "name");
                        int enabledIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "enabled");
                        int conditionModeIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "conditionMode");
                        int destinationIdsJsonIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "destinationIdsJson");
                        int templateJsonIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "templateJson");
                        int createdAtMillisIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAtMillis");
                        int updatedAtMillisIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAtMillis");
                        ArrayMap map2 = new ArrayMap(0);
                        while (cursor2.moveToNext()) {
                            String key2 = cursor2.getString(idIdx2);
                            if (!map2.containsKey(key2)) {
                                map2.put(key2, new ArrayList());
                            }
                        }
                        cursor2.moveToPosition(-1);
                        dao.loadFilterConditions(map2);
                        ArrayList arrayList3 = new ArrayList(cursor2.getCount());
                        while (cursor2.moveToNext()) {
                            ForwardingRuleEntity forwardingRuleEntity2 = new ForwardingRuleEntity(cursor2.getString(idIdx2), cursor2.getString(nameIdx2), cursor2.getInt(enabledIdx2) != 0, cursor2.getString(conditionModeIdx2), cursor2.getString(destinationIdsJsonIdx2), cursor2.getString(templateJsonIdx2), cursor2.getLong(createdAtMillisIdx2), cursor2.getLong(updatedAtMillisIdx2));
                            ArrayList arrayList4 = (ArrayList) map2.get(cursor2.getString(idIdx2));
                            arrayList3.add(new ForwardingRuleWithFilterConditions(forwardingRuleEntity2, arrayList4));
                        }
                        database2.setTransactionSuccessful();
                        return arrayList3;
                    } finally {
                        cursor2.close();
                        // Releasing hands the statement back to RoomSQLiteQuery's pool, so it must
                        // not be used after this.
                        statement.release();
                    }
                } finally {
                    database2.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Variant 0 skips the release in call because the Flow can run it again on each table
        // change, so its statement is freed here once the task itself is collected.
        switch (variant) {
            case 0:
                break;
            default:
                super.finalize();
                return;
        }
        statement.release();
    }
}
