/*
 * Two HomeViewModel extensions build a Destination and upsert it through destinationsRepository:
 * one for a bot target, one for an HTTP request. Each reads the clock once and uses it as the
 * update time. It is also the creation time when no existing destination supplies one, so a new
 * destination's two times are equal. The bot variant first writes its encrypted token to
 * tokenStore's preferences, under the key that the stored Bot refers to.
 */
package app.ui

import android.util.Base64
import app.domain.Bot
import app.domain.BotPlatform
import app.domain.Destination
import app.domain.HttpHeader
import app.domain.HttpMethod
import app.domain.UrlRequest
import javax.crypto.Cipher

internal suspend fun HomeViewModel.saveBotDestination(
    existingBot: Bot?,
    destinationId: String,
    token: String,
    label: String,
    enabled: Boolean,
    botType: BotPlatform,
    chatId: String,
    existing: Destination?,
) {
    val now = System.currentTimeMillis()
    // Reusing the bot's existing key makes a re-save overwrite the same stored token; only a new
    // bot gets a key derived from the destination id.
    val tokenKey = existingBot?.tokenKey ?: "destination:$destinationId:bot-token"
    // A blank token leaves any stored token untouched, so editing other fields keeps the old
    // secret.
    if (token.isNotBlank()) {
        // The token is kept AES-GCM encrypted as "iv:ciphertext", both Base64.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the cipher picks its own; it must be read back from cipher.iv and
        // stored with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, tokenStore.secretKey())
        // In GCM the authentication tag comes back appended to the ciphertext, so the second
        // stored part holds both.
        val encrypted = cipher.doFinal(token.toByteArray(Charsets.UTF_8))
        val stored = listOf(
            Base64.encodeToString(cipher.iv, Base64.NO_WRAP),
            Base64.encodeToString(encrypted, Base64.NO_WRAP),
        ).joinToString(":")
        // apply() writes the preferences asynchronously. The token is stored before the upsert
        // runs, so a failed upsert still leaves it saved.
        tokenStore.preferences.edit().putString(tokenKey, stored).apply()
    }
    // Example: a blank label with chatId 42 gives the platform's displayName, a space, then 42.
    val name = if (label.isBlank()) "${botType.displayName} $chatId" else label
    val destination = Destination(
        destinationId,
        name,
        enabled,
        Bot(botType, chatId, tokenKey),
        existing?.createdAtMillis ?: now,
        now,
    )
    destinationsRepository.upsert(destination)
}

internal suspend fun HomeViewModel.saveUrlDestination(
    editingId: String?,
    headers: List<HttpHeader>,
    destinationId: String,
    label: String,
    enabled: Boolean,
    url: String,
    method: HttpMethod,
    body: String,
) {
    // Creation time is kept from the destination found in the current UI state; an unknown id
    // counts as new.
    val existing = editingId?.let { id -> uiState.value.destinations.firstOrNull { it.id == id } }
    val now = System.currentTimeMillis()
    // Names are trimmed and blank-named headers dropped; values stay as typed.
    val cleanedHeaders = headers
        .map { HttpHeader(it.name.trim(), it.value) }
        .filter { !it.name.isBlank() }
    // Every blank-label case yields the URL, so the name falls back to the URL.
    val name = if (url.isBlank() && label.isBlank()) url else if (label.isBlank()) url else label
    // The body is stored exactly as given, with no trimming.
    val request = UrlRequest(url, method, cleanedHeaders, body)
    val destination = Destination(
        destinationId,
        name,
        enabled,
        request,
        existing?.createdAtMillis ?: now,
        now,
    )
    destinationsRepository.upsert(destination)
}
