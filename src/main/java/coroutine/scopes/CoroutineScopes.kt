/*
 * Provides two shared coroutine scopes, one on the IO dispatcher and one on the default
 * dispatcher, created once when the object is first used. Both add the same exception handler, so
 * a failure that nothing else catches is logged as severe.
 */
package coroutine.scopes

import `as`.d
import coroutineslog.CoroutinesLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object CoroutineScopes {

    /**
     * Coroutine errors handler context.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // Reached by exceptions from launch coroutines that nothing handled; async failures go
            // to await instead.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                CoroutinesLog.severe("Unhandled Exception Received: ${exception.message}", exception)
            }
        }

    /**
     * Global IO scope.
     */
    val ioScope: CoroutineScope = CoroutineScope(
        d.a() + Dispatchers.IO + exceptionHandler
    )

    /**
     * Global default scope.
     */
    val defaultScope: CoroutineScope = CoroutineScope(
        d.a() + Dispatchers.Default + exceptionHandler
    )
}
