package session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

/**
 * The app's foreground state as the billing module reads it: 101 while an activity of the app is
 * started, 100 once none is. ModulesLoader registers it on the application at start-up. As the
 * sessions' tracker of the config request, each start opens a new counted Session that the stop
 * ends.
 */
class SessionTracker private constructor() : Application.ActivityLifecycleCallbacks, LifecycleTracker {
    private var startedActivities = 0
    val sessionState = State()
    private var counter: SessionCounter? = null
    private val sessions = MutableStateFlow(Session(Pair(0, 0), SessionState.STOPPED))

    /** Counting starts again for the application registered (a new process has no started activity). */
    fun register(application: Application) {
        startedActivities = 0
        sessionState.flow.value = 100
        counter = SessionCounter(application)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            counter?.let { sessions.value = Session(it.nextSession(), SessionState.STARTED) }
            sessionState.flow.value = 101
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) {
            if (sessions.value.state != SessionState.STOPPED) sessions.value.updateState(SessionState.STOPPED)
            sessionState.flow.value = 100
        }
    }

    override fun getSession(): Session = sessions.value
    override fun observeStates(): Flow<Int> = sessionState.asFlow(true)
    override fun observeActive(): ActiveSessionFlow = ActiveSessionFlow(observeStates())
    override fun asFlow(): StateFlow<Session> = sessions
    override fun isActive(): Boolean = sessionState.flow.value == 101

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class State {
        internal val flow = MutableStateFlow(100)

        /** Each change; with [withCurrent] the current state comes first. */
        fun asFlow(withCurrent: Boolean): Flow<Int> = if (withCurrent) flow else flow.drop(1)
    }

    companion object {
        private val instance = SessionTracker()

        @JvmStatic
        fun getInstance(): SessionTracker = instance
    }
}
