package actions

import app.ui.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's references to HomeViewModel.clearLogs (10), restorePurchases (11) and clearLicense. */
internal class ReferenceAction(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? =
        when (switchId) {
            10 -> receiver.clearLogs()
            11 -> receiver.restorePurchases()
            else -> receiver.clearLicense()
        }
}
