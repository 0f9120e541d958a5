/*
 * Records owners whose calls threw so callers can skip them through isDisabled.
 */
package safety

import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a failing part of the ad SDK's reporting from failing again: a class whose call threw is
 * disabled for the rest of the process.
 */
object SafeCall {
    /**
     * Weakly keyed and synchronized: any thread may add or check, and owners that are garbage
     * collected drop out.
     */
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun isDisabled(owner: Any): Boolean = owner in crashing

    fun handleThrowable(owner: Any, t: Throwable) {
        crashing.add(owner)
    }
}
