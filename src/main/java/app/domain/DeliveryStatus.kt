package app.domain

import kotlinx.serialization.Serializable

/** Stored by name in delivery_attempts.status. */
@Serializable
enum class DeliveryStatus { QUEUED, SENT, FAILED, RETRYING, SKIPPED }
