package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.work.ForegroundInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import app.domain.Destination
import app.domain.MessageTemplate
import java.util.UUID

// kind selects which captured action runs; the last one moves a work item to the foreground
class ActionCallback(
    val kind: Int,
    val callback: Any?,
    val first: Any?,
    val second: Any?,
    val argument: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 2 pass the argument to callback, close the editor only if it targets that
        // same item, then always clear second.
        when (kind) {
            0 -> {
                val item = argument as Destination
                (callback as (Any?) -> Unit)(item)
                val selected = first as MutableState<DestinationRoute?>
                val current = selected.value
                // A different destination being edited stays open.
                if (current is DestinationEditing && current.destinationId == item.id) {
                    selected.value = null
                }
                (second as MutableState<Any?>).value = null
            }
            1 -> {
                val item = argument as String
                (callback as (Any?) -> Unit)(item)
                val expanded = first as MutableState<String?>
                if (expanded.value == item) {
                    expanded.value = null
                }
                (second as MutableState<Any?>).value = null
            }
            2 -> {
                val item = argument as MessageTemplate
                (callback as (Any?) -> Unit)(item)
                val selected = first as MutableState<MarkerInterface?>
                val current = selected.value
                if (current is TemplateEditing && current.templateId == item.id) {
                    selected.value = null
                }
                (second as MutableState<Any?>).value = null
            }
            else -> {
                val workId = argument as UUID
                val foreground = first as ForegroundInfo
                val context = second as Context
                val workSpecIdStr = workId.toString()
                val injector = callback as WorkManagerImpl
                val workSpec = injector.workDatabase.workSpecDao().getWorkSpec(workSpecIdStr)
                // Throws when the work spec is not found or the check on its state fails; the
                // message says the call must finish before the worker returns a Result.
                if (workSpec == null || workSpec.state.isFinished) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }

                val processor = injector.processor
                // Processor.startForeground, the public call for the move below, does this:
                // its lock is held across the remove from mEnqueuedWorkMap and the put into mForegroundWorkMap, so other
                // holders of that lock never see the wrapper missing from both.
                // With no wrapper nothing is moved, but the ACTION_NOTIFY intent below is
                // still sent.
                // The lock is created and acquired only while none is held; later moves
                // reuse it.
                // From API 26 the intent goes through ContextCompat.startForegroundService instead of startService.
                processor.startForeground(workSpecIdStr, foreground)

                val gen = SmsScreenUtils.run { workSpec.generationalId() }
                val intent = Intent(context, SystemForegroundService::class.java).apply {
                    this.action = "ACTION_NOTIFY"
                    putExtra("KEY_NOTIFICATION_ID", foreground.notificationId)
                    putExtra("KEY_FOREGROUND_SERVICE_TYPE", foreground.foregroundServiceType)
                    putExtra("KEY_NOTIFICATION", foreground.notification)
                    putExtra("KEY_WORKSPEC_ID", gen.workSpecId)
                    putExtra("KEY_GENERATION", gen.generation)
                }
                context.startService(intent)
                // This kind returns null; the other kinds return Unit.
                return null
            }
        }
        return Unit
    }
}
