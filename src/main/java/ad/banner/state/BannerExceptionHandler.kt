/*
 * Logs uncaught coroutine exceptions, with their message and throwable, through AdLogger; the key
 * given to the constructor decides which context slot the handler fills.
 */
package ad.banner.state

import quaterex.AdLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class BannerExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AdLogger.instance.e("BannerContainer has a coroutine exception: ${exception.message}", exception)
    }
}
