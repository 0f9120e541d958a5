/*
 * Builds three shared coroutine scopes, on the main, IO and Default dispatchers, each carrying the
 * same exception handler that logs uncaught failures at severe level with their message. MainScope
 * supplies its own supervisor job, while the IO and Default scopes take a job from
 * CoroutineScopeHolder.
 */
package app.coroutines4

import jobs.CoroutineScopeHolder
import lanvitec.module.LanviTecModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal object Scopes {

    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LanviTecModule.log.severe(exception) { "Unhandled Exception Received: ${exception.message}" }
        }
    }

    /**
     * Created once and added to every scope, so an uncaught failure is logged the same way
     * whichever scope launched it.
     */
    private val handler = ExceptionHandler()

    /**
     * General-purpose main scope.
     */
    val scope: CoroutineScope = MainScope() + handler

    /**
     * General-purpose IO scope.
     */
    val ioScope: CoroutineScope = CoroutineScope(
        CoroutineScopeHolder.createJob() + Dispatchers.IO + handler
    )

    /**
     * General-purpose Default scope.
     */
    val defaultScope: CoroutineScope = CoroutineScope(
        CoroutineScopeHolder.createJob() + Dispatchers.Default + handler
    )
}
