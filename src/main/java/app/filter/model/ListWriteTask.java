/*
 * Inserts a list of entities in one transaction for RuleDao. Variant 0, used by insertConditions,
 * goes through the condition adapter; any other value, used by insertPhoneNumbers, goes through
 * the phone number adapter.
 */
package app.filter.model;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import kotlin.Unit;

public final class ListWriteTask implements Callable {
    public final int variant;
    public final RuleDao dao;
    public final ArrayList items;

    public ListWriteTask(RuleDao dao, ArrayList arrayList, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.items = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.conditionAdapter.insert(items);
                    // Reached only if every insert in the list succeeded; if one throws,
                    // endTransaction rolls back the whole batch.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Unit is the value handed back through CoroutinesRoom.execute for these suspend
                // inserts.
                return Unit.INSTANCE;
            default:
                RoomDatabase database2 = dao.database;
                database2.beginTransaction();
                try {
                    dao.phoneNumberAdapter.insert(items);
                    database2.setTransactionSuccessful();
                } finally {
                    database2.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
