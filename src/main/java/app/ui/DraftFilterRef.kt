package app.ui

internal class DraftFilterRef(
    private val receiver: HomeViewModel,
    val kind: Int,
): (String?, String, String, Int?, Boolean) -> Unit {
    /**
     * Arguments pass by position: type is the destination id (nullable), matchType the name, value
     * from, subscriptionId slotId (nullable), negated isDefault.
     */
    override fun invoke(
        type: String?,
        matchType: String,
        value: String,
        subscriptionId: Int?,
        negated: Boolean,
    ): Unit = when (kind) {
        0 -> receiver.saveSmsDestination(
            id = type,
            name = matchType,
            from = value,
            slotId = subscriptionId,
            isDefault = negated,
        )

        else -> receiver.saveSmsDestination(
            id = type,
            name = matchType,
            from = value,
            slotId = subscriptionId,
            isDefault = negated,
        )
    }

}
