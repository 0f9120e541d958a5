/*
 * Exposes one coroutine scope with the same context as CoroutineScopes.mainScope, but with its own
 * handler that logs uncaught failures when Logging.log is enabled.
 */
package app.coroutines3

import contexts.ContextElements
import i00.b1_2
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import logging.Logging

object ExceptionScopes {
    val scope: CoroutineScope = CoroutineScope(
        ContextElements.create() + b1_2.a + CoroutineExceptionHandler { _, e ->
            val log = Logging.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: " + e.message, e)
            }
        },
    )
}
