package app.repository

import androidx.work.WorkManager
import app.domain.IncomingSms
import app.filter.model.IncomingSmsDao
import app.filter.model.IncomingSmsEntity

/** The received messages, stored until the forwarding work has handled them. */
class SmsRepository(
  private val dao: IncomingSmsDao,
  private val workManager: WorkManager,
) {
  suspend fun saveSms(sms: IncomingSms) {
    dao.insert(
      IncomingSmsEntity(
        id = sms.id,
        senderRaw = sms.senderRaw,
        body = sms.body,
        receivedAtMillis = sms.receivedAtMillis,
        subscriptionId = sms.subscriptionId,
        contactLookupKey = sms.contactLookupKey,
        contactDisplayName = sms.contactDisplayName,
      ),
    )
  }

  /** Null when no message has this id. */
  suspend fun getSms(smsId: String): IncomingSms? =
    dao.getById(smsId)?.let {
      IncomingSms(
        id = it.id,
        senderRaw = it.senderRaw,
        body = it.body,
        receivedAtMillis = it.receivedAtMillis,
        subscriptionId = it.subscriptionId,
        contactLookupKey = it.contactLookupKey,
        contactDisplayName = it.contactDisplayName,
      )
    }
}
