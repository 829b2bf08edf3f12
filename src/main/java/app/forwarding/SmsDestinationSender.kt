/*
 * Hands the rendered text to SmsManager, split into parts when it is too long for one SMS. Any
 * runtime error thrown on the way becomes a failure that won't be retried.
 */
package app.forwarding

import android.content.Context
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import app.domain.DeliveryResult
import app.domain.Sms

/** Sends the message as an SMS, through the chosen SIM's subscription when one is set. */
class SmsDestinationSender(private val context: Context) {
    fun send(sms: Sms, text: String): DeliveryResult = try {
        // If the service is absent, !! throws NullPointerException, which the catch below turns
        // into a failed result.
        val defaultManager = context.getSystemService(SmsManager::class.java)!!
        // Without a chosen SIM, the phone's default SMS subscription sends.
        val subscriptionId = sms.subscriptionId ?: SubscriptionManager.getDefaultSmsSubscriptionId()
        // When no SIM is chosen and there is no default either, the id is INVALID_SUBSCRIPTION_ID
        // and the plain manager sends.
        val manager = if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) defaultManager.createForSubscriptionId(subscriptionId) else defaultManager
        // divideMessage yields one part for text that fits a single SMS, and that case takes the
        // single-message call.
        val parts = manager.divideMessage(text)
        if (parts.size > 1) {
            manager.sendMultipartTextMessage(sms.phoneNumber, null, parts, null, null)
        } else {
            manager.sendTextMessage(sms.phoneNumber, null, text, null, null)
        }
        // Success means the platform accepted the message. No sent or delivery intents are passed,
        // so what happens on the network is never reported back.
        DeliveryResult(success = true, retryable = false, message = null)
    } catch (e: RuntimeException) {
        // A missing SEND_SMS permission or a bad number won't pass on a retry.
        DeliveryResult(success = false, retryable = false, message = e.message ?: e.javaClass.simpleName)
    }
}
