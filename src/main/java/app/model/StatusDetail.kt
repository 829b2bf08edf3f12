package app.model

import app.domain.DeliveryStatus

/** A delivery status with its optional message, as LabelRowContent shows it. */
data class StatusDetail(val status: DeliveryStatus, val message: String?)
