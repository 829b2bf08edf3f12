package app.domain

import kotlinx.serialization.Serializable

/**
 * A named outbound target with its delivery configuration.
 */
@Serializable
data class Destination(
    val id: String,
    val label: String,
    val enabled: Boolean,
    val config: DestinationConfig,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
