/*
 * Runs a parameterless update or delete through a shared statement taken from one of two DAOs, as
 * a single write transaction. The pooled statement is acquired before the transaction begins and
 * handed back in the outer finally. It therefore returns to the pool whether the update succeeds
 * or throws.
 */
package app.filter.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one pooled statement inside a transaction. Variant 0 takes the pool and database from a
 * DeliveryAttemptDao; any other value takes them from a MessageTemplateDaoImpl's clear-default statement and database.
 */
public final class StatementExecutionTask implements Callable {
    public final int variant;
    public final Object target;

    public StatementExecutionTask(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if target is not a DeliveryAttemptDao; the
                // same holds for MessageTemplateDaoImpl in the other branch.
                DeliveryAttemptDao dao = (DeliveryAttemptDao) this.target;
                SharedSQLiteStatement pool = (StatementPool) dao.deleteAllStatement;
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                SupportSQLiteStatement stmtPool = pool.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // No parameters are bound, so the statement runs as acquired.
                        stmtPool.executeUpdateDelete();
                        // Skipped if executeUpdateDelete throws, and endTransaction then rolls the
                        // change back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    pool.release(stmtPool);
                }
                // Unit is what the Kotlin suspend caller running this Callable receives.
                return Unit.INSTANCE;
            default:
                MessageTemplateDaoImpl helper = (MessageTemplateDaoImpl) this.target;
                SharedSQLiteStatement pool2 = (StatementPool) helper.getClearDefaultStatement();
                RoomDatabase database2 = (AppDatabase_Impl) helper.getDatabase();
                SupportSQLiteStatement stmtPool2 = pool2.acquire();
                try {
                    database2.beginTransaction();
                    try {
                        stmtPool2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    pool2.release(stmtPool2);
                }
                return Unit.INSTANCE;
        }
    }
}
