package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One filter of a rule; stored polymorphically under the "kind" discriminator. Negation applies
 * to the single condition before the group's ALL/ANY combination.
 */
@Serializable
sealed class Condition {
    abstract val negated: Boolean
    open val isNegated: Boolean get() = negated
}

/** Matches when the SMS carries a contact (lookup key or display name). */
@Serializable
@SerialName("any_contact")
data class AnyContact(override val negated: Boolean = false) : Condition()

/** Matches the SIM subscription that received the SMS. */
@Serializable
@SerialName("sim")
data class Sim(val subscriptionId: Int, override val negated: Boolean = false) : Condition()

/** Matches the local time of receipt, in minutes of the day; a start after the end wraps past midnight. */
@Serializable
@SerialName("time_window")
data class TimeWindow(
    val startMinute: Int,
    val endMinute: Int,
    override val negated: Boolean = false,
) : Condition()

@Serializable
enum class ConditionMode { ALL, ANY }

@Serializable
data class ConditionGroup(
    val mode: ConditionMode = ConditionMode.ALL,
    val conditions: List<Condition> = emptyList(),
)

/** How a sender or body condition compares its value; stored by name. */
@Serializable
enum class MatchType { CONTAINS, EXACT, PREFIX, SUFFIX, REGEX }
