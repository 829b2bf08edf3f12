package app.filter.model;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Access to destinations: an insert adapter that replaces the row with the same id, and a delete
 * by id.
 */
public final class DestinationDao {
    public final AppDatabase_Impl database;
    public final InsertAdapter insertAdapter;
    public final StatementPool deleteStatement;

    public DestinationDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 1);
        this.deleteStatement = new StatementPool(database, 3);
    }

    /** Oldest first; emits again after every change. */
    public final Flow<List<DestinationEntity>> observeAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `destinations` ORDER BY `createdAtMillis`", 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {"destinations"}, new DestinationListQuery(this, statement, 0));
    }

    /** The enabled rows whose id is in ids, in no set order: a destination switched off receives nothing. */
    public final Object getByIds(List<String> ids, Continuation<? super List<DestinationEntity>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM `destinations` WHERE `id` IN (");
        int count = ids.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(") AND `enabled` = 1");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), count);
        int index = 1;
        for (String id : ids) {
            statement.bindString(index, id);
            index++;
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new DestinationListQuery(this, statement, 1), continuation);
    }

    public final Object insert(DestinationEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 3, entity), (Continuation) continuation);
    }

    public final Object delete(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 4, id), (Continuation) continuation);
    }
}
