package app.adapter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Telephony
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import app.domain.IncomingSms
import app.repository.SmsRepository
import app.util.StringUtils

/**
 * Turns an SMS_RECEIVED broadcast into stored messages: the parts of a multipart SMS are joined
 * per sender, and the sender's contact is looked up when READ_CONTACTS is granted.
 */
class SmsReceiveHandler(private val smsRepository: SmsRepository) {
    suspend fun onSmsReceived(context: Context, intent: Intent) {
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.filterNotNull().orEmpty()
        val subscriptionId = intent.getIntExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, -1).takeIf { it >= 0 }
        parts.groupBy { it.displayOriginatingAddress.orEmpty() }.forEach { (sender, messages) ->
            val contact = lookupContact(context, sender)
            smsRepository.saveSms(
                IncomingSms(
                    id = StringUtils.newId(),
                    senderRaw = sender,
                    body = messages.joinToString("") { it.displayMessageBody.orEmpty() },
                    receivedAtMillis = messages.first().timestampMillis,
                    subscriptionId = subscriptionId,
                    contactLookupKey = contact?.first,
                    contactDisplayName = contact?.second,
                ),
            )
        }
    }

    /** The lookup key and display name of the contact with this number, if any. */
    private fun lookupContact(context: Context, number: String): Pair<String?, String?>? {
        if (number.isBlank() ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
        ) return null
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val columns = arrayOf(ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME)
        return context.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) to cursor.getString(1) else null
        }
    }
}
