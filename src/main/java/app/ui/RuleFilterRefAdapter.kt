package app.ui

/**
 * Arguments pass by position: type becomes the template id (nullable), matchType the name, value
 * the body, negated isDefault.
 */
internal class RuleFilterRefAdapter(
    private val receiver: HomeViewModel,
    val kind: Int,
): (String?, String, String, Boolean) -> Unit {
    override fun invoke(
        type: String?,
        matchType: String,
        value: String,
        negated: Boolean,
    ): Unit = when (kind) {
        0 -> receiver.saveTemplate(
            id = type,
            name = matchType,
            body = value,
            isDefault = negated,
        )

        else -> receiver.saveTemplate(
            id = type,
            name = matchType,
            body = value,
            isDefault = negated,
        )
    }

}
