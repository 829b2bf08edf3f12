/*
 * Gives the HTTP senders one way to run an OkHttp call without blocking and turn its outcome into
 * a DeliveryResult.
 */
package app.forwarding

import app.domain.DeliveryResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Runs the call off the caller's thread and maps the answer: 5xx and 429 may pass on a retry, other errors won't. */
internal suspend fun Call.deliver(): DeliveryResult = try {
    await().use { response ->
        val retryable = response.code >= 500 || response.code == 429
        DeliveryResult(response.isSuccessful, !response.isSuccessful && retryable, "HTTP ${response.code}")
    }
} catch (e: IOException) {
    // An IOException, such as no network or a timeout, counts as retryable.
    DeliveryResult(false, true, e.message ?: e.javaClass.simpleName)
}

private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) = continuation.resume(response)
        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    })
}
