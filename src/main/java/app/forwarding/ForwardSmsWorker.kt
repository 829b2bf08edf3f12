/*
 * Reads the SMS id from the work input, takes ForwardingEngine from the app's component, and maps
 * its result onto a WorkManager Result.
 */
package app.forwarding

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import di.AppComponent
import ir.solvevex.smsredirector.SmsRedirectorApplication

/** Forwards one stored SMS; WorkManager runs it again later while a destination may still take it. */
class ForwardSmsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Without an id there is nothing to forward, so the work fails and isn't retried.
        val smsId = inputData.getString(KEY_SMS_ID) ?: return Result.failure()
        val component = (applicationContext as SmsRedirectorApplication).generatedComponent() as AppComponent
        val engine = component.forwardingEngineProvider.get() as ForwardingEngine
        // Only retryable counts: a pass that isn't retryable ends as success, whatever processed
        // holds.
        return if (engine.forwardSms(smsId).retryable) Result.retry() else Result.success()
    }

    companion object {
        const val KEY_SMS_ID = "sms_id"
    }
}
