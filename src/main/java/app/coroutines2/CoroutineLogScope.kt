/*
 * Shared coroutine scope whose failures are logged instead of being passed to sibling jobs.
 */
package app.coroutines2

import coroutinelog.LogHolder

import java.util.logging.Level

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineLogScope {
    /**
     * Installed in the scope context, it logs uncaught coroutine exceptions at SEVERE only while
     * LogHolder logging is enabled.
     */
    private val UnhandledExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            if (LogHolder.log.isEnabled) {
                LogHolder.log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and work runs on the
     * Default dispatcher.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + UnhandledExceptionHandler,
    )
}
