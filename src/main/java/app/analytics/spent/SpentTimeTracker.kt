/*
 * Sets up two streams at construction. Deduplicated foreground changes from the lifecycle tracker
 * drive ForegroundCollector, and stored session values reach SessionChangeAction.
 */
package app.analytics.spent

import ads.coroutines.CoroutineScopes
import session.LifecycleTracker
import app.storage.CacheStore
import app.tracking.SessionChangeAction
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SpentTimeTracker(
    sessionTracker: LifecycleTracker,
    val storage: CacheStore,
    val database: com.moloco.sdk.acm.db.a_2
) {

    /**
     * Set and cleared by ForegroundCollector; leaving the foreground passes it to my.c_2.a first.
     */
    var trackingJob: py.j_2? = null

    init {
        // Start or stop tracking whenever the foreground state changes
        MappedBooleanFlow(sessionTracker.observeStates())
            .distinctUntilChanged()
            .onEach(ForegroundCollector(this)::invoke)
            .launchIn(CoroutineScopes.defaultScope)

        // Handle every change of the stored session
        val sessionAction = SessionChangeAction(this, 4)
        uy.g0_2(storage.getSession().o(gz.a_2.b))
            .s { interval -> sessionAction(interval) }
    }

    companion object {

        /**
         * Seconds per saved step; for example, a stored 23 is moved to 30 by
         * MigrateIntervalCoroutine before tracking starts.
         */
        const val SAVED_INTERVAL = 10L
    }
}
