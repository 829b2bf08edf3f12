/*
 * Deletes the rows tied to one value, the rule id that RuleDao passes, through one of RuleDao's
 * three pooled delete statements inside a write transaction. Variant 0 uses ruleDeleter, 1 uses
 * conditionDeleter, and any other value uses phoneNumberDeleter; the three branches are otherwise
 * identical.
 */
package app.filter.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringBindingTask implements Callable {
    public final int variant;
    public final RuleDao dao;
    /**
     * Holds the value to bind, not SQL text: RuleDao passes the rule id here.
     */
    public final String statement;

    public StringBindingTask(RuleDao dao, String statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                SharedSQLiteStatement deleter = dao.ruleDeleter;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement stmtPool = deleter.acquire();
                // Bound to parameter 1 before the transaction starts; a pooled statement is reused
                // across calls, so each call binds it again.
                stmtPool.bindString(1, statement);
                try {
                    database.beginTransaction();
                    try {
                        stmtPool.executeUpdateDelete();
                        // Reached only when the delete didn't throw; otherwise endTransaction
                        // rolls it back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Returning the statement to the pool in the outer finally lets the next
                    // delete reuse it even after a failure.
                    deleter.release(stmtPool);
                }
                return Unit.INSTANCE;
            case 1:
                SharedSQLiteStatement deleter2 = dao.conditionDeleter;
                RoomDatabase database2 = dao.database;
                SupportSQLiteStatement stmtPool2 = deleter2.acquire();
                stmtPool2.bindString(1, statement);
                try {
                    database2.beginTransaction();
                    try {
                        stmtPool2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    deleter2.release(stmtPool2);
                }
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 lands here, so an unexpected value deletes from the
            // phone number table.
            default:
                SharedSQLiteStatement deleter3 = dao.phoneNumberDeleter;
                RoomDatabase database3 = dao.database;
                SupportSQLiteStatement stmtPool3 = deleter3.acquire();
                stmtPool3.bindString(1, statement);
                try {
                    database3.beginTransaction();
                    try {
                        stmtPool3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                } finally {
                    deleter3.release(stmtPool3);
                }
                return Unit.INSTANCE;
        }
    }
}
