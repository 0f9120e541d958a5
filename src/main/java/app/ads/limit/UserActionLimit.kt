/*
 * Keeps a per-session ad limit and a pending limit copied from the tracker's current action count.
 * The pending limit is cleared on each later true emission from the lifecycle tracker.
 */
package app.ads.limit

import ads.coroutines.CoroutineScopes
import app.tracking.counter.ActionAttemptTracker
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import session.LifecycleTracker

internal class UserActionLimit(
    /**
     * Ads limit per current session.
     */
    internal var sessionCount: Int,
    private val prefs: ActionAttemptTracker,
    sessionTracker: LifecycleTracker
) {

    private var pendingLimit: Int? = null

    init {
        // drop(1) skips the first value of observeActive, so only later true values clear
        // pendingLimit. Collection runs in CoroutineScopes.defaultScope for as long as that scope
        // lives.
        FilteredLimitFlow(sessionTracker.observeActive().drop(1))
            .onEach {
                pendingLimit = null
            }
            .launchIn(CoroutineScopes.defaultScope)
    }

    fun resetSessionLimit() {
        pendingLimit = prefs.actionCounter.actionCount
    }
}
