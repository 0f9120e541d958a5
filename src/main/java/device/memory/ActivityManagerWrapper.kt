/*
 * Holds an ActivityManager as its single public property and adds no behaviour.
 */
package device.memory

import android.app.ActivityManager

internal class ActivityManagerWrapper(
    val activityManager: ActivityManager,
)
