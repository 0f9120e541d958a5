/*
 * System service accessors: activityManager casts strictly, while windowManager gives null when
 * the service is absent.
 */
package app.storage2

import android.app.ActivityManager
import android.content.Context
import android.view.WindowManager

val Context.activityManager: ActivityManager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

val Context.windowManager: WindowManager?
    get() = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
