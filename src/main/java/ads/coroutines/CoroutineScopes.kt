package ads.coroutines

import quaterex.AdLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal object CoroutineScopes {

    /**
     * Registered under the standard handler key, so it acts as the scope's
     * CoroutineExceptionHandler.
     */
    private class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AdLogger.instance.e("Unhandled Exception Received: ${exception.message}", exception)
        }
    }

    private val handlerKey = CoroutineExceptionHandler
    private val exceptionLogger = ExceptionLogger(handlerKey)

    /**
     * Runs on the main dispatcher, with the supervisor job that MainScope provides.
     */
    val appScope = MainScope() + exceptionLogger

    /**
     * Runs on Dispatchers.Default, not the main thread.
     */
    val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionLogger)

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; failures are only logged.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionLogger)

    /** The ads' own work (the ads manager's init, the session registry); callers also name it AdsScopes.scope. */
    val scope: CoroutineScope get() = defaultScope

    /** The name the interstitial controller gives [defaultScope]. */
    val adsScope: CoroutineScope get() = defaultScope
}
