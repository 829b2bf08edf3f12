// Stand-in for the store's billing library (Poolakey): only what BazaarBillingClient calls.
package ir.cafebazaar.poolakey.entity

/**
 * Poolakey's PurchaseInfo also carries orderId, purchaseToken and signature fields.
 */
data class PurchaseInfo(val productId: String, val purchaseTime: Long)

class SkuDetails(val sku: String, val price: String)
