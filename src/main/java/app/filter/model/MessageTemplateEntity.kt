/*
 * Room entity for the message_templates table created by step 1 of the migration; isDefault maps
 * to its INTEGER column.
 */
package app.filter.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "message_templates",
)
data class MessageTemplateEntity(
    @PrimaryKey val id: String,
    val name: String,
    val body: String,
    val isDefault: Boolean,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
