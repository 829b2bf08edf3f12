package app.domain

import kotlinx.serialization.Serializable

@Serializable
data class ForwardingRule(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val conditionGroup: ConditionGroup,
    val destinationIds: List<String>,
    val templateSelection: TemplateSelection,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
) {
    /** Older rules come first when the plan caps how many run. */
    val priority: Long get() = createdAtMillis
}
