/*
 * A negatable condition that compares text with value according to matchType; BodySerializer
 * handles its encoding and reads slot 0 of memberSerializers to code matchType.
 */
package app.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = BodySerializer::class)
data class Body(
    val matchType: MatchType,
    val value: String,
    override val negated: Boolean = false,
) : Condition() {
    companion object {
        // Per-element serializers; null where the element is a primitive.
        internal val memberSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            MatchType.serializer(),
            null,
            null,
        )
    }
    override val isNegated: Boolean get() = negated
}
