// Stand-in for the store's billing library (Cafe Bazaar's Poolakey, ir.cafebazaar.poolakey), which no
// registry here serves. It holds only what BazaarBillingClient calls and always answers "not paid":
// connect succeeds, no subscribed products, a purchase ends without a purchase, the price query
// fails. Only a test's own call (testPurchases) can give it a purchase.
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.GetSkuDetailsCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(context: Context, config: PaymentConfiguration) {

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        // Runs the success block synchronously inside connect, whereas Poolakey binds to the
        // Bazaar service and reports later.
        ConnectionCallback().apply(callback).succeed()
        return object : Connection {
            override val state: ConnectionState = ConnectionState.Connected
        }
    }

    fun getSubscribedProducts(callback: PurchaseQueryCallback.() -> Unit) {
        PurchaseQueryCallback().apply(callback).succeed(testPurchases)
    }

    fun getSubscriptionSkuDetails(skuIds: List<String>, callback: GetSkuDetailsCallback.() -> Unit) {
        GetSkuDetailsCallback().apply(callback).failed(IllegalStateException("No store: billing stand-in"))
    }

    /**
     * Ignores registry and opens no purchase screen; Poolakey launches the store's purchase flow
     * through it.
     */
    fun subscribeProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) {
        val purchases = PurchaseCallback().apply(callback)
        val purchase = testPurchases.firstOrNull { it.productId == request.productId }
        if (purchase != null) {
            purchases.succeed(purchase)
        } else {
            purchases.failed(IllegalStateException("No store: billing stand-in"))
        }
    }

    companion object {
        /** Test hook: the store's subscribed products. Empty unless a test sets it. */
        @JvmStatic
        var testPurchases: List<PurchaseInfo> = emptyList()
    }
}

interface Connection {
    val state: ConnectionState
}

sealed class ConnectionState {
    object Connected : ConnectionState()
}
