package app.filter.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of destinations; configJson holds the JSON of a DestinationConfig. */
@Entity(tableName = "destinations")
data class DestinationEntity(
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    @PrimaryKey val id: String,
    val label: String,
    val configJson: String,
    val enabled: Boolean,
)
