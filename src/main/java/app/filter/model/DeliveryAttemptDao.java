package app.filter.model;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.domain.DeliveryStatus;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Access to delivery_attempts. AppDatabase_Impl fills the fields: the insert adapter, and the
 * statements that delete one attempt, all of them and those created before a time.
 */
public final class DeliveryAttemptDao {
    public AppDatabase_Impl database;
    public InsertAdapter adapter;
    public StatementPool deleteByIdStatement;
    public StatementPool deleteAllStatement;
    public StatementPool deleteOlderThanStatement;

    /** The argument is the number AppDatabase_Impl builds it with; it selects nothing. */
    public DeliveryAttemptDao(int kind) {
    }

    /** The status is stored by its name. */
    public final String __DeliveryStatus_enumToString(DeliveryStatus status) {
        return status.name();
    }

    /** The newest attempts first, at most limit of them; emits again after every change. */
    public final Flow<List<DeliveryAttemptEntity>> observeRecent(int limit) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `delivery_attempts` ORDER BY `createdAtMillis` DESC LIMIT ?", 1);
        statement.bindLong(1, limit);
        return CoroutinesRoom.createFlow(database, false, new String[] {"delivery_attempts"}, (Callable) new DaoCallable(this, 2, statement));
    }

    public final Object delete(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 1, id), (Continuation) continuation);
    }

    public final Object clearAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new StatementExecutionTask(0, this), (Continuation) continuation);
    }

    public final Object deleteOlderThan(long cutoffMillis, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement stmt = deleteOlderThanStatement.acquire();
                stmt.bindLong(1, cutoffMillis);
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteOlderThanStatement.release(stmt);
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }
}
