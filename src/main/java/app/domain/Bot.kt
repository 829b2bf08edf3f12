/*
 * Bot delivery settings (platform, chat and token key), serialized under the type name "bot".
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("bot")
data class Bot(
    val provider: BotPlatform,
    val chatId: String,
    /** Identifier of the bot token. */
    val tokenKey: String,
) : DestinationConfig()
