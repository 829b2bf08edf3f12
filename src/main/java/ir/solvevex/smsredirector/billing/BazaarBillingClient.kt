/*
 * Wraps the Poolakey library so the app can restore, price and buy Bazaar subscriptions from
 * coroutines. Each public call first goes through ensureConnected, which reuses or opens the
 * single shared connection, and then turns one callback-based Poolakey request into a suspend
 * result with suspendCancellableCoroutine. Failures become BazaarBillingResult.Failed with a
 * localized message, or an empty price map, and are logged under one shared tag.
 */
package ir.solvevex.smsredirector.billing

import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import ir.solvevex.smsredirector.R
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import locale.localizedContext
import app.repository.AppSettingsStore

/**
 * Every log line in this file, including those from logBillingFailure, uses this tag, so one
 * logcat filter shows the whole billing trace.
 */
private const val TAG = "BillingTrace"

private const val BAZAAR_RSA_PUBLIC_KEY =
    "MIHNMA0GCSqGSIb3DQEBAQUAA4G7ADCBtwKBrwC/PhhvEpEApBWyWP/OjUEGhA9e81iYnH12torWZYgRjg8aZxXYYi50VYY5fqxcGUrP7K2FwtM6aq1OfMmFxl/k2+cEeKnmvuBHt929Zfs47fLsjScwaIAa/rhRJLF+cjfHqf0EW5JkX6ZLP93kfxGDS9TLwR9J11dQmc3ainzZBSN7r9NkqAMpLQY/y7QXyJhc0xJ/KT9V55kBlQ3Jo7WMkhNlMbQTmDfHrEmbqHcCAwEAAQ=="

class BazaarBillingClient(
    private val context: Context,
    private val settingsRepository: AppSettingsStore
) : BillingClient {
    /**
     * Built once per client instance. If the constant were blank this would be null, and every
     * public method would then report NotConfigured or return an empty map.
     */
    private val payment: Payment? =
        if (BAZAAR_RSA_PUBLIC_KEY.isNotBlank()) {
            Payment(
                context,
                PaymentConfiguration(
                    SecurityCheck.Enable(BAZAAR_RSA_PUBLIC_KEY)
                )
            )
        } else {
            null
        }

    /**
     * Shared by all calls and only replaced by ensureConnected, so requests reuse one live
     * connection instead of reconnecting each time.
     */
    private var connection: Connection? = null

    override fun isConfigured(): Boolean = payment != null

    override suspend fun restoreSubscription(productIds: Set<String>): BazaarBillingResult {
        // Resolved before suspending on the callback, because reading the stored language is a
        // suspend call and the Poolakey callbacks below are plain lambdas.
        val messageContext = messageContext()
        val client = payment ?: return BazaarBillingResult.NotConfigured
        if (!ensureConnected(client)) {
            return BazaarBillingResult.Failed(messageContext.getString(R.string.billing_connection_unavailable))
        }

        return suspendCancellableCoroutine { continuation ->
            client.getSubscribedProducts {
                querySucceed { purchases ->
                    val matched = purchases.firstOrNull { it.productId in productIds }
                    continuation.resume(
                        BazaarBillingResult.Restored(
                            activeProductId = matched?.productId,
                            purchaseTimeMillis = matched?.purchaseTime
                        )
                    )
                }
                queryFailed { throwable ->
                    logBillingFailure("restore purchases", throwable)
                    continuation.resume(
                        BazaarBillingResult.Failed(messageContext.getString(R.string.billing_restore_failed))
                    )
                }
            }
        }
    }

    override suspend fun getSubscriptionPrices(productIds: List<String>): Map<String, String> {
        val client = payment
        if (client == null) {
            Log.w(TAG, "Subscription prices skipped: billing not configured")
            return emptyMap()
        }
        if (!ensureConnected(client)) {
            Log.w(TAG, "Subscription prices skipped: not connected to Bazaar")
            return emptyMap()
        }

        return suspendCancellableCoroutine { continuation ->
            client.getSubscriptionSkuDetails(productIds) {
                getSkuDetailsSucceed { details ->
                    val prices = details.associate { it.sku to it.price }
                    Log.i(TAG, "Bazaar subscription prices: $prices")
                    continuation.resume(prices)
                }
                getSkuDetailsFailed { throwable ->
                    logBillingFailure("query subscription details", throwable)
                    // Errors become an empty map, the same as the not-configured and not-connected
                    // paths, so callers cannot tell these cases apart.
                    continuation.resume(emptyMap())
                }
            }
        }
    }

    override suspend fun subscribe(activity: ComponentActivity, productId: String): BazaarBillingResult {
        val messageContext = messageContext()
        val client = payment ?: return BazaarBillingResult.NotConfigured

        if (!ensureConnected(client)) {
            return BazaarBillingResult.Failed(messageContext.getString(R.string.billing_connection_unavailable))
        }

        return suspendCancellableCoroutine { continuation ->
            client.subscribeProduct(
                activity.activityResultRegistry,
                PurchaseRequest(
                    productId = productId,
                    payload = "smsredirector:$productId"
                )
            ) {
                // Each of the four purchase outcomes resumes the coroutine with its own result and
                // message, so the caller always gets a BazaarBillingResult back.
                purchaseCanceled {
                    continuation.resume(
                        BazaarBillingResult.Failed(messageContext.getString(R.string.billing_purchase_canceled))
                    )
                }
                purchaseSucceed { purchase ->
                    continuation.resume(
                        BazaarBillingResult.Restored(
                            activeProductId = productId,
                            purchaseTimeMillis = purchase.purchaseTime
                        )
                    )
                }
                purchaseFailed { throwable ->
                    logBillingFailure("purchase", throwable)
                    continuation.resume(
                        BazaarBillingResult.Failed(messageContext.getString(R.string.billing_purchase_failed))
                    )
                }
                failedToBeginFlow { throwable ->
                    logBillingFailure("start purchase", throwable)
                    continuation.resume(
                        BazaarBillingResult.Failed(messageContext.getString(R.string.billing_purchase_start_failed))
                    )
                }
            }
        }
    }

    private suspend fun ensureConnected(client: Payment): Boolean {
        val active = connection
        // Reuses the stored connection only while its state is Connected. A dropped or failed
        // connection falls through and a new one is opened.
        if (active != null && active.state is ConnectionState.Connected) return true

        return suspendCancellableCoroutine { continuation ->
            connection = client.connect {
                connectionSucceed { continuation.resume(true) }
                connectionFailed { continuation.resume(false) }
                disconnected {
                    // A disconnect can come after success has already resumed the continuation,
                    // and resuming twice would throw, so it only reports false while the coroutine
                    // is still waiting.
                    if (continuation.isActive) continuation.resume(false)
                }
            }
        }
    }

    // Context localized to the language currently stored in settings
    private suspend fun messageContext(): Context =
        localizedContext(context, settingsRepository.language.first())
}

/**
 * Kept outside the class so that every failure path logs the same "Bazaar <action> failed" message
 * together with its throwable.
 */
private fun logBillingFailure(action: String, throwable: Throwable) {
    Log.e(TAG, "Bazaar $action failed", throwable)
}
