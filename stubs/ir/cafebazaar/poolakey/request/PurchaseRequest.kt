// Stand-in for the store's billing library (Poolakey): only what BazaarBillingClient calls.
package ir.cafebazaar.poolakey.request

data class PurchaseRequest(val productId: String, val payload: String? = null)
