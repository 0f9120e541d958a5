/*
 * Adds time spent and session count to events only while a session is started. A subscription made
 * in the constructor keeps a flag in step with the tracker's state stream, and enrich reads that
 * flag on each call.
 */
package app.analytics3

import app.ets.EtsEvent
import com.adjust.sdk.ActivityStateProviderImpl
import session.LifecycleTracker as SessionTracker

internal class SessionStateEnricher(
    sessionStateTracker: SessionTracker,
    private val stateProvider: ActivityStateProviderImpl
) : EventEnricher {

    /**
     * Volatile because the subscription callback writes the flag and enrich reads it, possibly
     * from different threads.
     */
    @Volatile
    private var sessionStarted: Boolean = false

    init {
        // 101 is the state of a started session
        p00.j_2.b(sessionStateTracker.observeStates())
            .subscribe { sessionStarted = it == 101 }
    }

    override fun enrich(event: EtsEvent) {
        if (sessionStarted) {
            // The state is read once, so both params come from the same snapshot.
            val state = stateProvider.state
            event.params.apply {
                putLong("time_spent", state.timeSpentSeconds)
                putInt("session_count", state.sessionCount)
            }
        }
    }
}
