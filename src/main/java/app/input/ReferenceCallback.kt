/*
 * Lets one class stand for several one-argument HomeViewModel member references. Each instance
 * passes its reference metadata to FunctionReferenceImpl and keeps a switchId. When invoked, it
 * casts the single argument to the member's parameter type and calls the member that switchId
 * picks.
 */
package app.input

import app.domain.Destination
import app.domain.ForwardingRule
import app.repository.AppLanguage
import app.repository.AppThemeMode
import app.ui.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's one-argument references to HomeViewModel members, chosen by switchId. */
internal class ReferenceCallback(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? =
        when (switchId) {
            7 -> receiver.deleteRule(p0 as ForwardingRule)
            8 -> receiver.deleteDestination(p0 as Destination)
            9 -> receiver.sendTestMessage(p0 as Destination)
            10 -> receiver.deleteLog(p0 as String)
            12 -> receiver.setAppLanguage(p0 as AppLanguage)
            13 -> receiver.setAppThemeMode(p0 as AppThemeMode)
            14 -> receiver.activateLicense(p0 as String)
            15 -> receiver.setDebugPremiumOverride(p0 as Boolean)
            else -> receiver.setForegroundServiceEnabled(p0 as Boolean)
        }
}
