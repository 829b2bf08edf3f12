/*
 * A bound function reference that adapts a five-argument save call onto a HomeViewModel.
 * FunctionReferenceImpl carries the reference's arity, owner, name and signature, and invoke
 * forwards the arguments to saveSmsDestination on the captured receiver.
 */
package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's `viewModel::saveSmsDestination`: a function reference with its arity, owner, name and signature. */
internal class SmsDestinationSaveRef(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (String?, String, String, Int?, Boolean) -> Any? {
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
    ): Any? = when (kind) {
        // Both branches make the same call, so kind changes neither the method that runs nor its
        // arguments.
        0 -> receiver.saveSmsDestination(
            id = type,
            label = matchType,
            phoneNumber = value,
            simSubscriptionId = subscriptionId,
            enabled = negated,
        )

        else -> receiver.saveSmsDestination(
            id = type,
            label = matchType,
            phoneNumber = value,
            simSubscriptionId = subscriptionId,
            enabled = negated,
        )
    }

}
