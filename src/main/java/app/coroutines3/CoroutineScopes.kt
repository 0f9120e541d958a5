/*
 * Holds two shared coroutine scopes built once in the object's init. Each is built from a fresh
 * ContextElements.create() result and an element of b1_2. Both share one exception handler, which
 * logs uncaught failures at SEVERE only when logging is enabled.
 */
package app.coroutines3

import contexts.ContextElements
import i00.b1_2
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import logging.Logging

object CoroutineScopes {
    val mainScope: CoroutineScope

    val backgroundScope: CoroutineScope

    init {
        // Both scopes share one handler that logs uncaught exceptions
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            val log = Logging.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unhandled Exception Received: " + e.message, e)
            }
        }
        mainScope = CoroutineScope(ContextElements.create() + b1_2.a + exceptionHandler)
        // Differs from mainScope only in taking b1_2.c in place of b1_2.a.
        backgroundScope = CoroutineScope(ContextElements.create() + b1_2.c + exceptionHandler)
    }
}
