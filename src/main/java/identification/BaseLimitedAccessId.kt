/*
 * Gates SDK ids behind an access flag. setAccessible records the flag and, on grant, runs the
 * subclass getId on the IO dispatcher under retryWhen, handing the result to idState.b; on revoke
 * it hands emptyId. Subclasses check accessible and initialized in getId.
 */
package identification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHolder
import scope.ScopeHolder
import util.coroutine.retryWhen
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Provides delayed access to identification values with limited access (like Firebase, Adjust).
 * The id is fetched only after access has been granted through [setAccessible]; otherwise an empty id is emitted.
 */
abstract class BaseLimitedAccessId(protected val tag: String) {

    protected val emptyId = ""
    /**
     * AdjustLimitedAccessId treats false here as never configured and fetches regardless of
     * accessible.
     */
    protected val initialized = AtomicBoolean(false)
    protected val accessible = AtomicBoolean(false)

    private val idState = hz.f(hz.e.w<String>(1))

    /** Listen to state changes **/
    val idFlow = uy.r_2(idState)


    private val retryDelays = longArrayOf(5L, 15L, 30L, 5L * 60L)

    abstract suspend fun getId(): String

    fun setAccessible(value: Boolean) {
        // Runs when the flag changes, or on the first call that finds no change; since ||
        // short-circuits, a call that changes the flag leaves initialized false. A fresh
        // setAccessible(false) fails the CAS, flips initialized and passes emptyId to idState.b;
        // repeating it does nothing.
        if(accessible.compareAndSet(!value, value) || !initialized.getAndSet(true)) {
            val log = LogHolder.logger
            if(log.enabled) log.logger.log(Level.CONFIG, "$tag accessible = $value")
            if(value) {
                ScopeHolder.scope.launch {
                    val s = withContext(Dispatchers.IO){
                        try {
                            retryWhen(timeouts = retryDelays, retryFlag = true, retryDelayLogger = { delay ->
                                val retryLog = LogHolder.logger
                                if(retryLog.enabled) retryLog.logger.log(
                                    Level.CONFIG,
                                    "$tag will retry in $delay(s)"
                                )
                            }) {
                                getId().apply {
                                    val fetchLog = LogHolder.logger
                                    if(fetchLog.enabled) fetchLog.logger.log(Level.FINE, "$tag: $this")
                                }

                            } as String
                        } catch (e: Exception) {
                            val errorLog = LogHolder.logger
                            if(errorLog.enabled) errorLog.logger.log(Level.SEVERE, "Error on $tag fetch", e)
                            emptyId
                        }
                    }
                    // Access is rechecked after the fetch: if setAccessible(false) ran meanwhile,
                    // or the id is empty, emptyId is passed instead.
                    idState.b(if (accessible.get() && s.isNotEmpty()) s else emptyId)
                }
            } else {
                idState.b(emptyId)
            }
        }
    }

}
