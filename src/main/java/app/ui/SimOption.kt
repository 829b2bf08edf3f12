package app.ui

/**
 * Pairs a subscription id with the label shown for it.
 */
data class SimOption(
    val subscriptionId: Int,
    val label: String,
)
