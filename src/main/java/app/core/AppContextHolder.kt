/*
 * Groups the Android context, activity tracker, preferences and coroutine scope holder into one
 * object with read-only properties.
 */
package app.core

import activity.tracker.ActivityTracker
import android.content.Context
import prefs.Preferences
import scope.CoroutineScopeHolder

public class AppContextHolder(
    val context: Context,
    val activityTracker: ActivityTracker,
    val preferences: Preferences,
    val coroutineScope: CoroutineScopeHolder,
)
