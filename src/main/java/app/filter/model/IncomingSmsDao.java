package app.filter.model;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import kotlin.coroutines.Continuation;

/** Access to incoming_sms: insert a received message and read one back by id. */
public final class IncomingSmsDao {
    public final AppDatabase_Impl database;
    public final InsertAdapter insertAdapter;

    public IncomingSmsDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 5);
    }

    /** Gives the new row id. */
    public final Object insert(IncomingSmsEntity entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new DaoCallable(this, 6, entity), (Continuation) continuation);
    }

    /** Gives null when no row has this id. */
    public final Object getById(String id, Continuation<? super IncomingSmsEntity> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `incoming_sms` WHERE `id` = ?", 1);
        statement.bindString(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new DaoCallable(this, 7, statement), (Continuation) continuation);
    }
}
