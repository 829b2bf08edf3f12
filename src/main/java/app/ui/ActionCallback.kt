package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.MutableState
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
                val foreground = first as p4.m_2
                val context = second as Context
                val workSpecIdStr = workId.toString()
                val injector = callback as z4.l_2
                val workSpec = injector.c.g(workSpecIdStr)
                // Throws when the work spec is not found or the check on its state fails; the
                // message says the call must finish before the worker returns a Result.
                if (workSpec == null || androidx.datastore.preferences.protobuf.m0_2.d(workSpec.b)) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }

                val processor = injector.b
                // processor.k is held across the remove from g and the put into f, so other
                // holders of that lock never see the wrapper missing from both.
                synchronized(processor.k) {
                    p4.x_2.d().e(q4.e_2.l, "Moving WorkSpec ($workSpecIdStr) to the foreground")
                    // With no wrapper nothing is moved, but the ACTION_NOTIFY intent below is
                    // still sent.
                    val wrapper = processor.g.remove(workSpecIdStr) as q4.d0_2?
                    if (wrapper != null) {
                        // The lock is created and acquired only while none is held; later moves
                        // reuse it.
                        if (processor.a_3 == null) {
                            processor.a_3 = z4.i_2.a(processor.b, "ProcessorForegroundLck")
                            processor.a_3!!.acquire()
                        }
                        processor.f.put(workSpecIdStr, wrapper)
                        val intent = x4.a_2.a(processor.b, WorkSpecIds.generationalId(wrapper.a_3), foreground)
                        val appContext = processor.b
                        // From API 26 the intent goes through a3.a_2.l instead of startService.
                        if (Build.VERSION.SDK_INT >= 26) {
                            a3.a_2.l(appContext, intent)
                        } else {
                            appContext.startService(intent)
                        }
                    }
                }

                val gen = WorkSpecIds.generationalId(workSpec)
                val intent = Intent(context, SystemForegroundService::class.java).apply {
                    this.action = "ACTION_NOTIFY"
                    putExtra("KEY_NOTIFICATION_ID", foreground.a)
                    putExtra("KEY_FOREGROUND_SERVICE_TYPE", foreground.b)
                    putExtra("KEY_NOTIFICATION", foreground.c)
                    putExtra("KEY_WORKSPEC_ID", gen.a)
                    putExtra("KEY_GENERATION", gen.b)
                }
                context.startService(intent)
                // This kind returns null; the other kinds return Unit.
                return null
            }
        }
        return Unit
    }
}
