/*
 * Holds one shared coroutine scope on the default dispatcher whose exception handler sends
 * uncaught coroutine failures to the app log at severe level.
 */
package app.scope

import billing5.AppLogHolder
import jobs.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object ExceptionScopeHolder {

    // Scope whose handler logs exceptions that its coroutines leave uncaught
    val scope =
        CoroutineScope(CoroutineScopeHolder.createJob() + Dispatchers.Default + object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
            // Runs for failures that reach the scope's handler; a null exception message ends up
            // as the text null in the log line.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AppLogHolder.instance.severe(exception) { "Unhandled Exception Received: " + exception.message }
            }
        })
}
