package app.filter.model

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import ir.solvevex.smsredirector.data.db.AppDatabase_Impl
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Holds one insert adapter and three statements, all built on the same database.
 */
class MessageTemplateDaoImpl(val database: AppDatabase_Impl) : MessageTemplateDao {
    val insertAdapter = InsertAdapter(database, 7)
    val clearDefaultStatement = StatementPool(database, 7)
    val setDefaultStatement = StatementPool(database, 8)
    val deleteByIdStatement = StatementPool(database, 9)

    override suspend fun insert(entity: MessageTemplateEntity) {
        CoroutinesRoom.execute(database, true, DaoCallable(this, 8, entity))
    }

    override suspend fun clearDefault() {
        CoroutinesRoom.execute(database, true, StatementExecutionTask(1, this))
    }

    override suspend fun setDefault(id: String) {
        CoroutinesRoom.execute(database, true, Callable { executeWithId(setDefaultStatement, id) })
    }

    override suspend fun delete(id: String) {
        CoroutinesRoom.execute(database, true, Callable { executeWithId(deleteByIdStatement, id) })
    }

    override suspend fun count(): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `message_templates`", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun getAll(): List<MessageTemplateEntity> {
        val statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            try {
                readTemplates(query(database, statement, false, null))
            } finally {
                statement.release()
            }
        })
    }

    override fun observeAll(): Flow<List<MessageTemplateEntity>> {
        val statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("message_templates"), Callable {
            readTemplates(query(database, statement, false, null))
        })
    }

    private fun executeWithId(pool: StatementPool, id: String) {
        val stmt = pool.acquire()
        stmt.bindString(1, id)
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            pool.release(stmt)
        }
    }

    private fun readTemplates(cursor: Cursor): List<MessageTemplateEntity> {
        try {
            val idIdx = getColumnIndexOrThrow(cursor, "id")
            val nameIdx = getColumnIndexOrThrow(cursor, "name")
            val bodyIdx = getColumnIndexOrThrow(cursor, "body")
            val isDefaultIdx = getColumnIndexOrThrow(cursor, "isDefault")
            val createdIdx = getColumnIndexOrThrow(cursor, "createdAtMillis")
            val updatedIdx = getColumnIndexOrThrow(cursor, "updatedAtMillis")
            val out = ArrayList<MessageTemplateEntity>(cursor.count)
            while (cursor.moveToNext()) {
                out.add(
                    MessageTemplateEntity(
                        id = cursor.getString(idIdx),
                        name = cursor.getString(nameIdx),
                        body = cursor.getString(bodyIdx),
                        isDefault = cursor.getInt(isDefaultIdx) != 0,
                        createdAtMillis = cursor.getLong(createdIdx),
                        updatedAtMillis = cursor.getLong(updatedIdx),
                    ),
                )
            }
            return out
        } finally {
            cursor.close()
        }
    }

    private companion object {
        const val SELECT_ALL = "SELECT * FROM `message_templates` ORDER BY `createdAtMillis`"
    }
}
