package lifecycle

import kotlinx.coroutines.flow.Flow
import session.LifecycleTracker
import session.Session
import session.SessionTracker

/**
 * The session side that the config module reads: the app's session tracker and its sessions.
 */
class Lifecycle private constructor(val sessionTracker: LifecycleTracker) {

    /** The current session and each one that replaces it. */
    val sessionFlow: Flow<Session> get() = sessionTracker.asFlow()

    companion object {
        private val lifecycle by lazy { Lifecycle(SessionTracker.getInstance()) }

        @JvmStatic
        fun getInstance(): Lifecycle = lifecycle
    }
}
