/*
 * Holds one row of the old forwarding_rules table, with its condition JSON already parsed, for the
 * step-2 migration.
 */
package app.filter.model

import app.domain.ConditionGroup

data class LegacyRule(
    val id: String,
    val name: String,
    val enabled: Int,
    val conditionGroup: ConditionGroup,
    val destinationIdsJson: String,
    val templateJson: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
