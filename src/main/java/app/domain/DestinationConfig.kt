package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How a destination delivers; stored polymorphically under the "kind" discriminator. */
@Serializable
sealed class DestinationConfig

/** The messenger whose bot API a [Bot] destination sends through. */
@Serializable
enum class BotPlatform(val displayName: String) {
    TELEGRAM("Telegram"),
    BALE("Bale"),
}

@Serializable
enum class HttpMethod { GET, POST, PUT, PATCH, DELETE }

@Serializable
data class HttpHeader(val name: String, val value: String)

/** A webhook: the body is a template rendered for each SMS. */
@Serializable
@SerialName("url")
data class UrlRequest(
    val url: String,
    val method: HttpMethod = HttpMethod.POST,
    val headers: List<HttpHeader> = emptyList(),
    val body: String = "",
) : DestinationConfig()
