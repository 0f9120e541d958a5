/*
 * Pairs a weakly held activity with its latest state code; equality and hashing use only the
 * activity hash taken at construction.
 */
package activity.tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * @param activity Activity that is being observed.
 */
internal class StatefulActivity(activity: Activity) {

    val activityRef = WeakReference(activity)
    var state = 100 // Created by default
    /**
     * Taken once, so equality still works after the activity is collected.
     */
    val activityHash = activity.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StatefulActivity
        return activityHash == other.activityHash
    }

    override fun hashCode(): Int {
        return activityHash
    }
}
