/*
 * A throwable-taking callback that runs an undelivered-element handler and ignores the cause it is
 * given.
 */
package coroutines

import coroutines.core.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class UndeliveredElementHandler(
    @JvmField val handler: (Any?) -> Unit,
    @JvmField val element: Any?,
    @JvmField val context: CoroutineContext
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        val exception = callUndeliveredElementCatchingException(handler, element, null)
        // An exception from the handler is reported through the coroutine context.
        if (exception != null) {
            handleCoroutineException(context, exception)
        }
    }
}
