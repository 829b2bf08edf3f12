/*
 * A serializable Condition named "sender" that pairs a MatchType with a value, with negated
 * defaulting to false.
 */
package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("sender")
data class Sender(
    val matchType: MatchType,
    val value: String,
    override val negated: Boolean = false,
) : Condition()
