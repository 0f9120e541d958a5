/*
 * Gives each required activity lifecycle callback an empty body, so a subclass overrides only the
 * events it handles and inherits no-ops for the rest.
 */
package activity.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Empty implementation of the activity lifecycle callbacks.
 */
open class LifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    /**
     * Save-state events are ignored unless a subclass overrides this.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
