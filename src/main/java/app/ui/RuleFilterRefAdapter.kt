/*
 * Wraps HomeViewModel.saveTemplate as a four-argument function reference. The parameters named
 * type, matchType, value and negated carry the template id, name, body and default flag in that
 * order, and whatever saveTemplate returns is passed back as Any?.
 */
package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RuleFilterRefAdapter(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
): FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String?, String, String, Boolean) -> Any? {
    override fun invoke(
        type: String?,
        matchType: String,
        value: String,
        negated: Boolean,
    ): Any? = when (kind) {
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
