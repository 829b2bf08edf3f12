/*
 * Posts a JSON body with chat_id and text to the sendMessage method of the bot API at baseUrl. The
 * bot's token is read from TokenStore and placed in the path.
 */
package app.forwarding

import app.domain.Bot
import app.domain.DeliveryResult
import app.security.TokenStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends a message through a Telegram or Bale bot: both serve the same sendMessage method. */
class BotApiSender(
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    private val tokenStore: TokenStore,
) {
    suspend fun send(bot: Bot, text: String, baseUrl: String): DeliveryResult {
        // A missing token won't appear by retrying, so the result is not retryable.
        val token = tokenStore.read(bot.tokenKey)
            ?: return DeliveryResult(success = false, retryable = false, message = "No bot token")
        val payload = buildJsonObject {
            put("chat_id", bot.chatId)
            put("text", text)
        }
        // trimEnd drops trailing slashes: base "x/" and base "x" both give
        // "x/bot<token>/sendMessage".
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/bot$token/sendMessage")
            .post(json.encodeToString(JsonObject.serializer(), payload).toRequestBody("application/json".toMediaType()))
            .build()
        // deliver turns the HTTP status or network error into success and retry flags.
        return okHttpClient.newCall(request).deliver()
    }
}
