/*
 * Outcomes a Bazaar billing call can report; Restored counts as premium exactly when it carries a
 * product id.
 */
package ir.solvevex.smsredirector.billing

sealed class BazaarBillingResult {
    data class Restored(val activeProductId: String?, val purchaseTimeMillis: Long?) : BazaarBillingResult() {
        val premium: Boolean get() = activeProductId != null
    }

    data object NotConfigured : BazaarBillingResult()
    data class Failed(val message: String) : BazaarBillingResult()
}
