/*
 * Picks a sender by the type of the destination's config and passes it the rendered message. Only
 * the URL sender also gets the original SMS, for its own placeholders.
 */
package app.forwarding

import android.content.Context
import app.domain.Bot
import app.domain.DeliveryResult
import app.domain.Destination
import app.domain.IncomingSms
import app.domain.Sms
import app.domain.UrlRequest
import app.repository.AppSettingsStore
import app.repository.botApiBaseUrl
import kotlinx.coroutines.flow.first

/** Sends one rendered message to one destination, by the kind of its config. */
class DestinationDispatcher(
    private val context: Context,
    private val settings: AppSettingsStore,
    private val botApiSender: BotApiSender,
    private val smsSender: SmsDestinationSender,
    private val urlSender: UrlDestinationSender,
) {
    /**
     * For a bot, the base URL is read fresh with first() on each dispatch, so a changed setting
     * applies to the next send.
     */
    suspend fun dispatch(destination: Destination, sms: IncomingSms, message: String): DeliveryResult =
        when (val config = destination.config) {
            is Sms -> smsSender.send(config, message)
            is Bot -> botApiSender.send(config, message, settings.botApiBaseUrl(config.provider).first())
            is UrlRequest -> urlSender.send(config, sms, message)
        }
}
