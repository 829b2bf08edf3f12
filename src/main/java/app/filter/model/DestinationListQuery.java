package app.filter.model;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads destination rows into DestinationEntity objects. Variant 0 leaves the query unreleased
 * after call and releases it in finalize; any other variant releases it as soon as the cursor
 * closes.
 */
public final class DestinationListQuery implements Callable {
    public final int variant;
    public final DestinationDao dao;
    public final RoomSQLiteQuery statement;

    public DestinationListQuery(DestinationDao dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                Cursor cursor = DBUtil.query((AppDatabase_Impl) dao.database, this.statement, false, null);
                try {
                    // Columns are found by name, so the SELECT may list them in any order.
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int labelIdx = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int enabledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int configIdx = CursorUtil.getColumnIndexOrThrow(cursor, "configJson");
                    int createdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtMillis");
                    int updatedIdx = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAtMillis");
                    // Sized from the row count. An empty result gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes the created and updated times first, then id,
                        // label and config. Enabled is stored as an integer, and any nonzero value
                        // means true.
                        arrayList.add(new DestinationEntity(cursor.getLong(createdIdx), cursor.getLong(updatedIdx), cursor.getString(idIdx), cursor.getString(labelIdx), cursor.getString(configIdx), cursor.getInt(enabledIdx) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            default:
                AppDatabase_Impl database = (AppDatabase_Impl) dao.database;
                RoomSQLiteQuery roomSqlQuery = this.statement;
                Cursor cursor2 = DBUtil.query(database, roomSqlQuery, false, null);
                try {
                    int idIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int labelIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "label");
                    int enabledIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "enabled");
                    int configIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "configJson");
                    int createdIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAtMillis");
                    int updatedIdx2 = CursorUtil.getColumnIndexOrThrow(cursor2, "updatedAtMillis");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList2.add(new DestinationEntity(cursor2.getLong(createdIdx2), cursor2.getLong(updatedIdx2), cursor2.getString(idIdx2), cursor2.getString(labelIdx2), cursor2.getString(configIdx2), cursor2.getInt(enabledIdx2) != 0));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                    // Runs after the cursor closes, even when reading a row throws.
                    roomSqlQuery.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only variant 0 releases the query here, since its call never does.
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
