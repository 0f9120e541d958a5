package lifecycle

import kotlinx.coroutines.flow.Flow
import session.LifecycleTracker
import session.Session
import app.lifecycle.di.LifecycleComponent

/**
 * The session side that the config module reads: the lifecycle component's session tracker and its sessions.
 */
class Lifecycle private constructor(val sessionTracker: LifecycleTracker) {

    /** The current session and each one that replaces it. */
    val sessionFlow: Flow<Session> get() = sessionTracker.asFlow()

    companion object {
        private val lifecycle by lazy { Lifecycle(LifecycleComponent.get().diApplicationTracker) }

        @JvmStatic
        fun getInstance(): Lifecycle = lifecycle
    }
}
