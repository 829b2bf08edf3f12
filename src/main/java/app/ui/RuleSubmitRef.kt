package app.ui

import app.domain.BotPlatform
import app.domain.ConditionGroup
import app.domain.TemplateSelection
import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's references to HomeViewModel.saveBotDestination (kinds 0, 1) and saveRule. */
internal class RuleSubmitRef(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
): FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        name: Any?,
        template: Any?,
        enabled: Any?,
        destinationIds: Any?,
        conditions: Any?,
        templateSelection: Any?,
    ): Any? = when (kind) {
        // Kinds 0 and 1 reuse the six slots for a bot destination: name is the id, template the
        // label, enabled the platform, destinationIds the token, conditions the chat id.
        0, 1 -> receiver.saveBotDestination(
            id = name as String?,
            label = template as String,
            provider = enabled as BotPlatform,
            token = destinationIds as String,
            chatId = conditions as String,
            enabled = templateSelection as Boolean,
        )

        else -> receiver.saveRule(
            name as String?,
            template as String,
            enabled as Boolean,
            destinationIds as List<String>,
            conditions as ConditionGroup,
            templateSelection as TemplateSelection,
        )
    }

}
