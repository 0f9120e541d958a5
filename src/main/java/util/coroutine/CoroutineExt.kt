/*
 * Two suspend helpers run an action repeatedly, pausing between tries for timeouts entries in
 * seconds, turned into delay milliseconds. awaitWithRule polls until a result equals savedFlag,
 * and retryWhen retries on exceptions.
 */
package util.coroutine

import kotlinx.coroutines.delay

suspend fun awaitWithRule(
    timeouts: LongArray,
    savedFlag: Boolean?,
    action: suspend () -> Any?
): Any? {
    // With empty timeouts the action never runs and null is returned.
    var last: Any? = null
    for (timeout in timeouts) {
        val r = action()
        last = r
        if (r == savedFlag) return r
        // The pause also follows the last attempt: timeouts [1, 2] gives action, 1 s, action, 2 s,
        // then the second result.
        delay(timeout * 1000)
    }
    return last
}

suspend fun retryWhen(
    timeouts: LongArray,
    retryFlag: Boolean,
    retryDelayLogger: ((Long) -> Unit)?,
    action: suspend () -> Any?
): Any? {
    var lastFailure: Exception = Exception("retryWhen: retryTimeouts must not be empty")
    
    if (timeouts.isEmpty()) throw lastFailure
    
    for (timeout in timeouts) {
        try {
            return action()
        } catch (e: Exception) {
            lastFailure = e
            retryDelayLogger?.invoke(timeout)
            delay(timeout * 1000)
        }
    }
    
    // Once the timeouts are used up, keep retrying with the last one while retryFlag is set
    val lastTimeout = timeouts.last()
    // retryFlag cannot change here, so true retries until success, while false rethrows the last
    // exception at once.
    while (retryFlag) {
        try {
            return action()
        } catch (e: Exception) {
            lastFailure = e
            retryDelayLogger?.invoke(lastTimeout)
            delay(lastTimeout * 1000)
        }
    }
    throw lastFailure
}
