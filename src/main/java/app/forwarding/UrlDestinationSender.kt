/*
 * Builds one OkHttp request from a UrlRequest, with its URL, headers, method and a body rendered
 * by SmsTemplateFormatter, then runs it through deliver.
 */
package app.forwarding

import app.domain.DeliveryResult
import app.domain.HttpMethod
import app.domain.IncomingSms
import app.domain.UrlRequest
import app.storage.SmsTemplateFormatter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Calls a webhook; its body template gets the SMS placeholders and {{text}}, the rendered message. */
class UrlDestinationSender(
    private val okHttpClient: OkHttpClient,
    private val formatter: SmsTemplateFormatter,
) {
    suspend fun send(request: UrlRequest, sms: IncomingSms, text: String): DeliveryResult {
        // The extra map adds the text placeholder, so {{text}} in the template becomes the
        // rendered message.
        val body = formatter.formatTemplate(request.body, sms, mapOf("text" to text))
        // A malformed URL makes url() throw IllegalArgumentException, and no retry would change
        // that, so it fails for good.
        val builder = try {
            Request.Builder().url(request.url)
        } catch (e: IllegalArgumentException) {
            return DeliveryResult(success = false, retryable = false, message = e.message)
        }
        // addHeader keeps repeats, so two headers with one name are both sent.
        request.headers.forEach { builder.addHeader(it.name, it.value) }
        // The first Content-Type header, matched in any case, sets the body's media type. If there
        // is none, or it doesn't parse, the type stays null.
        val contentType = request.headers.firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value
        val requestBody = body.toRequestBody(contentType?.toMediaTypeOrNull())
        when (request.method) {
            // GET sends no body; every other method sends the rendered body under the enum
            // constant's name.
            HttpMethod.GET -> builder.get()
            else -> builder.method(request.method.name, requestBody)
        }
        return okHttpClient.newCall(builder.build()).deliver()
    }
}
