package app.filter.model

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/** The saved message templates; [MessageTemplateDaoImpl] implements it. */
@Dao
interface MessageTemplateDao {
    /** Inserts or replaces the row with the same id. */
    suspend fun insert(entity: MessageTemplateEntity)

    /** Marks no template as the default. */
    suspend fun clearDefault()

    suspend fun setDefault(id: String)

    suspend fun delete(id: String)

    suspend fun count(): Int

    /** Oldest first. */
    suspend fun getAll(): List<MessageTemplateEntity>

    fun observeAll(): Flow<List<MessageTemplateEntity>>
}
