package session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * The app's foreground state as the billing module reads it: 101 while an activity of the app is
 * started, 100 once none is. ModulesLoader registers it on the application at start-up.
 */
class SessionTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    val sessionState = State()

    fun register(application: Application) = application.registerActivityLifecycleCallbacks(this)

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) sessionState.flow.value = 101
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) sessionState.flow.value = 100
    }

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
