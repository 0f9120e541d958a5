/*
 * Provides three long-lived coroutine scopes, on the main, default and IO dispatchers, that share
 * one handler which logs uncaught exceptions from their coroutines.
 */
package coroutines2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal object AppCoroutineScopes {

    private val handler = UnhandledExceptionHandler()

    /**
     * Default app scope on main
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + handler)

    /**
     * Like scope, each of these has its own SupervisorJob, so one failing child cancels neither
     * its siblings nor the scope.
     */
    val computationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + handler)

    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)

    private class UnhandledExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            loge(exception) { "Unhandled Exception Received: ${exception.message}" }
        }

    }

}
