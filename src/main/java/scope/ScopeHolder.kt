/*
 * Holds a process-wide background scope whose uncaught coroutine failures are logged at SEVERE.
 */
package scope

import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.LogHolder

/**
 * Scope of the identification fetches; a failed fetch is logged and doesn't cancel the others.
 */
object ScopeHolder {
    /**
     * The handler sees only failures of launched coroutines; async ones keep their error until
     * awaited.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
        val log = LogHolder.logger
        if (log.enabled) log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${e.message}", e)
    })
}
