package app.filter.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Row of incoming_sms: a received message waiting to be, or already, forwarded. */
@Entity(tableName = "incoming_sms")
data class IncomingSmsEntity(
    @PrimaryKey val id: String,
    val senderRaw: String,
    val body: String,
    val receivedAtMillis: Long,
    val subscriptionId: Int?,
    val contactLookupKey: String?,
    val contactDisplayName: String?,
)
