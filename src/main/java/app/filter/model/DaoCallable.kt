/*
 * Performs one database operation chosen by an integer kind, so a single Callable type carries
 * inserts, deletes and queries for delivery attempts, destinations, rules, incoming SMS and
 * message templates. Writes run inside a transaction on the DAO's database, which commits only
 * when setTransactionSuccessful is reached before endTransaction. Delete kinds borrow a compiled
 * statement from the DAO's pool and return it afterwards. Query kinds run a RoomSQLiteQuery and
 * map cursor columns by name into entities. Source and argument are cast per kind, so a mismatched
 * pair fails with ClassCastException when call runs.
 */
package app.filter.model

import androidx.room.RoomSQLiteQuery as RoomSqlQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.domain.DeliveryStatus
import ir.solvevex.smsredirector.data.db.AppDatabase_Impl
import java.util.concurrent.Callable

/**
 * Runs one of several DAO operations, selected by [kind], against [source] with [argument].
 */
class DaoCallable(
    val source: Any?,
    val kind: Int,
    val argument: Any?,
) : Callable<Any?> {
    /**
     * Every branch returns: writes yield Unit, kind 2 a list, kind 6 the insert statement's result
     * and kind 7 an entity or null.
     */
    override fun call(): Any? {
        when (kind) {
            0 -> {
                source as DeliveryAttemptDao
                val db = source.database as AppDatabase_Impl
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally rolls the insert back.
                db.beginTransaction()
                try {
                    (source.adapter as InsertAdapter).insert(argument as DeliveryAttemptEntity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            1 -> {
                source as DeliveryAttemptDao
                val pool = source.deleteByIdStatement as StatementPool
                val db = source.database as AppDatabase_Impl
                // The statement is taken from the DAO's pool and its single placeholder bound to
                // the id string before the transaction opens.
                val stmt = pool.acquire()
                val arg = argument as String
                stmt.bindString(1, arg)
                // The transaction is nested inside the pool's try, so it ends before the statement
                // goes back to the pool, whether the delete commits or throws.
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    pool.release(stmt)
                }
                return Unit
            }
            // Reads every row of the given query into a list; the query object is released in
            // finalize, not here.
            2 -> {
                val db = (source as DeliveryAttemptDao).database as AppDatabase_Impl
                val query = argument as RoomSqlQuery
                // Runs the query without copying the cursor and with no cancellation signal.
                val rows = query(db, query, false, null)
                try {
                    // Indexes are looked up by column name once, before the loop, and a missing
                    // column throws.
                    val colId = getColumnIndexOrThrow(rows, "id")
                    val colSms = getColumnIndexOrThrow(rows, "smsId")
                    val colRule = getColumnIndexOrThrow(rows, "ruleId")
                    val colDest = getColumnIndexOrThrow(rows, "destinationId")
                    val colStatus = getColumnIndexOrThrow(rows, "status")
                    val colProviderMsg = getColumnIndexOrThrow(rows, "providerMessage")
                    val colCreated = getColumnIndexOrThrow(rows, "createdAtMillis")
                    val colUpdated = getColumnIndexOrThrow(rows, "updatedAtMillis")
                    // rows.count sizes the list up front; for a result of 3 rows the loop adds
                    // exactly 3 entities.
                    val out = ArrayList<DeliveryAttemptEntity>(rows.count)
                    while (rows.moveToNext()) {
                        // The stored status text must equal a DeliveryStatus constant name,
                        // otherwise valueOf throws; providerMessage is the only column here that
                        // maps SQL NULL to null.
                        out.add(
                            DeliveryAttemptEntity(
                                id = rows.getString(colId),
                                smsId = rows.getString(colSms),
                                ruleId = rows.getString(colRule),
                                destinationId = rows.getString(colDest),
                                status = DeliveryStatus.valueOf(rows.getString(colStatus)),
                                providerMessage = if (rows.isNull(colProviderMsg)) null else rows.getString(colProviderMsg),
                                createdAtMillis = rows.getLong(colCreated),
                                updatedAtMillis = rows.getLong(colUpdated),
                            ),
                        )
                    }
                    return out
                } finally {
                    // The cursor is closed both after a normal return and after any mapping
                    // exception.
                    rows.close()
                }
            }
            // Same transactional insert as kind 0, applied to a destination through the DAO's
            // insertAdapter.
            3 -> {
                source as DestinationDao
                val db = source.database as AppDatabase_Impl
                db.beginTransaction()
                try {
                    (source.insertAdapter as InsertAdapter).insert(argument as DestinationEntity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            // Mirrors kind 1, deleting a destination by id with the DAO's own pooled delete
            // statement.
            4 -> {
                source as DestinationDao
                val pool = source.deleteStatement as StatementPool
                val db = source.database as AppDatabase_Impl
                val stmt = pool.acquire()
                val arg = argument as String
                stmt.bindString(1, arg)
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    pool.release(stmt)
                }
                return Unit
            }
            // Rule insert; the database is used as declared on RuleDao, without the cast the other
            // kinds apply.
            5 -> {
                source as RuleDao
                val db = source.database
                db.beginTransaction()
                try {
                    source.ruleAdapter.insert(argument as ForwardingRuleEntity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
            // Unlike the other inserts, the adapter is driven step by step, acquiring, binding and
            // executing a statement so the executeInsert result can be returned.
            6 -> {
                source as IncomingSmsDao
                val db = source.database as AppDatabase_Impl
                db.beginTransaction()
                try {
                    val result = (source.insertAdapter as InsertAdapter).run {
                        val arg = argument as IncomingSmsEntity
                        val stmt = acquire()
                        try {
                            bind(stmt, arg)
                            stmt.executeInsert()
                        } finally {
                            // Release runs even when binding or execution throws, so the pooled
                            // statement is handed back.
                            release(stmt)
                        }
                    }
                    db.setTransactionSuccessful()
                    // endTransaction in the finally still runs before this result reaches the
                    // caller.
                    return result
                } finally {
                    db.endTransaction()
                }
            }
            // Looks up a single incoming SMS; only the first row is read, and an empty result
            // yields null.
            7 -> {
                val db = (source as IncomingSmsDao).database as AppDatabase_Impl
                val query = argument as RoomSqlQuery
                val rows = query(db, query, false, null)
                try {
                    val colId = getColumnIndexOrThrow(rows, "id")
                    val colSender = getColumnIndexOrThrow(rows, "senderRaw")
                    val colBody = getColumnIndexOrThrow(rows, "body")
                    val colReceived = getColumnIndexOrThrow(rows, "receivedAtMillis")
                    val colSub = getColumnIndexOrThrow(rows, "subscriptionId")
                    val colContact = getColumnIndexOrThrow(rows, "contactLookupKey")
                    val colDisplay = getColumnIndexOrThrow(rows, "contactDisplayName")
                    // Nullable columns are checked with isNull first, so SQL NULL becomes Kotlin
                    // null; for example a NULL subscriptionId gives null rather than a number.
                    return if (rows.moveToFirst()) {
                        IncomingSmsEntity(
                            id = rows.getString(colId),
                            senderRaw = rows.getString(colSender),
                            body = rows.getString(colBody),
                            receivedAtMillis = rows.getLong(colReceived),
                            subscriptionId = if (rows.isNull(colSub)) null else rows.getInt(colSub),
                            contactLookupKey = if (rows.isNull(colContact)) null else rows.getString(colContact),
                            contactDisplayName = if (rows.isNull(colDisplay)) null else rows.getString(colDisplay),
                        )
                    } else {
                        null
                    }
                } finally {
                    rows.close()
                    // Unlike kind 2, this kind releases its query right after the cursor is
                    // closed.
                    query.release()
                }
            }
            else -> {
                // Any kind outside 0 to 7, including negative values, lands here and is treated as
                // a message template insert.
                source as MessageTemplateDaoImpl
                val db = source.database as AppDatabase_Impl
                db.beginTransaction()
                try {
                    (source.insertAdapter as InsertAdapter).insert(argument as MessageTemplateEntity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return Unit
            }
        }
    }

    // Kinds whose query is not released in call() release it here.
    fun finalize() {
        // Other kinds have nothing to release here, since kind 7 releases its query in call and
        // the rest carry no query.
        when (kind) {
            2 -> (argument as RoomSqlQuery).release()
        }
    }
}
