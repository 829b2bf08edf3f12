// Stand-in for the store's billing library (Poolakey): the callback builders BazaarBillingClient
// uses. Only the callbacks the stand-in answers with are kept; the others are never called.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.SkuDetails

class ConnectionCallback {
    internal var succeed: () -> Unit = {}

    fun connectionSucceed(block: () -> Unit) { succeed = block }
    fun connectionFailed(block: (Throwable) -> Unit) {}
    fun disconnected(block: () -> Unit) {}
}

class PurchaseQueryCallback {
    internal var succeed: (List<PurchaseInfo>) -> Unit = {}

    fun querySucceed(block: (List<PurchaseInfo>) -> Unit) { succeed = block }
    fun queryFailed(block: (Throwable) -> Unit) {}
}

class GetSkuDetailsCallback {
    internal var failed: (Throwable) -> Unit = {}

    fun getSkuDetailsSucceed(block: (List<SkuDetails>) -> Unit) {}
    fun getSkuDetailsFailed(block: (Throwable) -> Unit) { failed = block }
}

class PurchaseCallback {
    internal var succeed: (PurchaseInfo) -> Unit = {}
    internal var failed: (Throwable) -> Unit = {}

    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { succeed = block }
    /**
     * Blocks dropped; Poolakey calls them when the user cancels or the purchase flow cannot start.
     */
    fun purchaseCanceled(block: () -> Unit) {}
    fun purchaseFailed(block: (Throwable) -> Unit) { failed = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) {}
}
