/*
 * Keeps a foreground/background flag derived from session lifecycle states and exposes it both as
 * a state flow and as a boolean call. The init block starts two collectors on the default scope.
 * One maps each session state into stateFlow, and the other logs every change after the initial
 * value. The state reads as background until the session tracker emits.
 */
package ads.tracking2

import android.app.Application
import apptracking.ApplicationTracker
import quaterex.AdLogger
import session.LifecycleTracker
import ads.coroutines.CoroutineScopes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.logging.Level

/** The app-state tracker under the name its callers use. */
typealias RefreshGate = ApplicationTracker

internal class AdAppTrackerImpl2(
    private val application: Application,
    sessionTracker: LifecycleTracker
) : ApplicationTracker {

    // 100: background, 101: foreground
    private val stateFlow: MutableStateFlow<Int> = MutableStateFlow(100)

    val isForeground: Boolean
        get() = stateFlow.value == 101

    override fun invoke(): Boolean = isForeground

    /**
     * Dropping one skips the current value, so only later changes are emitted.
     */
    override fun observeState(withInitial: Boolean): Flow<Int> =
        if (withInitial) stateFlow.asStateFlow() else stateFlow.asStateFlow().drop(1)

    init {
        sessionTracker.observeStates()
            .onEach { state ->
                // session states 101 and 103 both count as foreground
                stateFlow.value = when (state) {
                    // Any other state, such as 102, maps to background.
                    101, 103 -> 101
                    else -> 100
                }
            }
            .launchIn(CoroutineScopes.defaultScope)
        // MutableStateFlow skips equal consecutive values, so each log line marks a real switch.
        observeState(false)
            .onEach {
                val log = AdLogger.instance
                if (log.isEnabled) {
                    val message = when (it) {
                        100 -> "background"
                        101 -> "foreground"
                        else -> "Not Implemented!"
                    }
                    log.logger.log(Level.FINE, "[AdApplicationTracker] $message")
                }
            }
            .launchIn(CoroutineScopes.defaultScope)
    }
}
