package app.filter.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.domain.DeliveryStatus

/** Row of delivery_attempts; status is stored by name. */
@Entity(tableName = "delivery_attempts")
data class DeliveryAttemptEntity(
    @PrimaryKey val id: String,
    val smsId: String,
    val ruleId: String,
    val destinationId: String,
    val status: DeliveryStatus,
    val providerMessage: String?,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
