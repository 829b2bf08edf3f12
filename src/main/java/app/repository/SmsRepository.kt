/*
 * Stores each received SMS through the DAO and hands its forwarding to WorkManager. The work
 * request carries only the message id, and getSms maps a stored row back to an IncomingSms by that
 * id. The insert therefore comes before the enqueue in saveSms.
 */
package app.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.forwarding.ForwardSmsWorker
import app.domain.IncomingSms
import app.filter.model.IncomingSmsDao
import app.filter.model.IncomingSmsEntity
import java.util.concurrent.TimeUnit

/** The received messages, stored until the forwarding work has handled them. */
class SmsRepository(
  private val dao: IncomingSmsDao,
  private val workManager: WorkManager,
) {
  /** Stores the message and schedules its forwarding: once per message, when a network is up, retried with backoff. */
  suspend fun saveSms(sms: IncomingSms) {
    // Inserted first, so the row for this id already exists when work keyed by that id is queued.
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
    // Only the id travels as input data, and the rest of the message stays in the database.
    // EXPONENTIAL with 30 seconds starts retries at 30 s and then grows the delay on each further
    // retry.
    val request = OneTimeWorkRequestBuilder<ForwardSmsWorker>()
      .setInputData(workDataOf(ForwardSmsWorker.KEY_SMS_ID to sms.id))
      .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
      .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
      .build()
    // The unique name ties one work item to one message id. With KEEP, saving the same id again
    // while its work is still pending or running keeps the existing work and drops this request.
    workManager.enqueueUniqueWork("forward-sms-${sms.id}", ExistingWorkPolicy.KEEP, request)
  }

  /** Null when no message has this id. */
  suspend fun getSms(smsId: String): IncomingSms? =
    dao.getById(smsId)?.let {
      // Copies every field by hand, so a column added to the entity has to be added to this
      // mapping and to the one in saveSms.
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
