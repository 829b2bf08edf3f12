/*
 * A two-argument function reference that passes an item and a boolean to one of two HomeViewModel
 * enable setters, chosen by switchId. The superclass keeps the reference's name and signature for
 * reflection and equality.
 */
package toggles

import app.domain.Destination
import app.domain.ForwardingRule
import app.ui.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** The router's references to HomeViewModel.setRuleEnabled (2) and setDestinationEnabled. */
internal class ReferenceToggle(
    arity: Int,
    private val receiver: HomeViewModel,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any? =
        when (switchId) {
            // switchId 2 selects rules, and every other value selects destinations. Arguments of
            // the wrong type throw ClassCastException at the casts.
            2 -> receiver.setRuleEnabled(p0 as ForwardingRule, p1 as Boolean)
            else -> receiver.setDestinationEnabled(p0 as Destination, p1 as Boolean)
        }
}
