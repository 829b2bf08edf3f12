package app.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default null lets encoded data without subscriptionId still decode.
 */
@Serializable
@SerialName("sms")
data class Sms(
    /** Destination number for the forwarded SMS. */
    val phoneNumber: String,
    /** Subscription (SIM) to use; null if none was chosen. */
    val subscriptionId: Int? = null,
) : DestinationConfig()
