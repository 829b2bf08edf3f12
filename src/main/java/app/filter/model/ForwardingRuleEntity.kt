package app.filter.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of forwarding_rules. destinationIdsJson holds a JSON list of ids, templateJson the JSON of a
 * TemplateSelection; the conditions live in rule_filter_conditions.
 */
@Entity(tableName = "forwarding_rules")
data class ForwardingRuleEntity(
    @PrimaryKey val id: String,
    val name: String,
    val enabled: Boolean,
    val conditionMode: String,
    val destinationIdsJson: String,
    val templateJson: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
