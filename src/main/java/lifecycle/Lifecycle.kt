/*
 * A process-wide accessor that holds no state of its own and forwards to the lifecycle component.
 */
package lifecycle

import app.lifecycle.di.LifecycleComponent
import kotlinx.coroutines.flow.Flow
import session.LifecycleTracker
import session.Session

/**
 * The session side that the config module reads: the app's session tracker (the lifecycle
 * component's, which ModulesLoader starts) and its sessions.
 */
class Lifecycle private constructor() {

    /**
     * Resolved through LifecycleComponent.get() on every read rather than stored, so each access
     * sees whatever tracker the component holds then.
     */
    val sessionTracker: LifecycleTracker get() = LifecycleComponent.get().applicationTracker

    /** The current session and each one that replaces it. */
    val sessionFlow: Flow<Session> get() = sessionTracker.asFlow()

    companion object {
        // Created with the class; the private constructor makes this the only instance.
        private val lifecycle = Lifecycle()

        @JvmStatic
        fun getInstance(): Lifecycle = lifecycle
    }
}
