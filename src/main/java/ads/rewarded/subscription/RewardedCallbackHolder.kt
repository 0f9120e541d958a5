/*
 * A coroutine exception handler for the key given at construction. It logs each uncaught exception
 * at SEVERE with its stack trace while the rewarded log is enabled, and does nothing else with it.
 */
package ads.rewarded.subscription

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ads.easyrewarded.EasyRewardedLog as RewardedLog

class RewardedCallbackHolder(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = RewardedLog
        if (log.isEnabled) {
            log.javaLogger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
