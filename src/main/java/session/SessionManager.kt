/*
 * Measures session time on the monotonic clock, restarting it whenever the tracker's session flow
 * emits.
 */
package session

import android.app.Application
import android.os.SystemClock
import app.lifecycle.di.LifecycleComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scope.CoroutineScopeHolder

/**
 * The ads' view of the app session: the lifecycle module's current session (the number analytics
 * stamps on its events) and how long it has run, the start taken when a new session appears.
 */
internal class SessionManager(
    val application: Application,
    scopeHolder: CoroutineScopeHolder,
) {
    private val sessions: LifecycleTracker = LifecycleComponent.get().diApplicationTracker

    /**
     * Construction time until the first emission; volatile because the collector may write it on
     * another thread than the readers.
     */
    @Volatile
    private var startedAt = SystemClock.elapsedRealtime()

    /**
     * Each emission resets startedAt; collection lasts until the holder's scope is cancelled.
     */
    init {
        sessions.asFlow()
            .onEach { startedAt = SystemClock.elapsedRealtime() }
            .launchIn(scopeHolder.scope)
    }

    /**
     * Read fresh from the tracker on every call rather than cached.
     */
    fun getSessionId(): Long = sessions.getSession().id.toLong()

    /** Milliseconds since the current session began. */
    fun getSessionTime(): Long = SystemClock.elapsedRealtime() - startedAt
}
