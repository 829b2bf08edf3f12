/*
 * A suspend function object run at start-up. Invoking it only awaits the template repository's
 * insertDefaultTemplateIfEmpty.
 */
package tasks

import ir.solvevex.smsredirector.SmsRedirectorApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The Application's start-up work: seeds the default template on a fresh install. */
class StartupTask(
    private val app: SmsRedirectorApplication,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        app.templateRepository.insertDefaultTemplateIfEmpty()
    }
}
