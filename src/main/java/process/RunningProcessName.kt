/*
 * Looks up the pid among ActivityManager's running app processes, giving an empty string for a
 * null list or no match.
 */
package process

import android.content.Context
import app.storage2.activityManager

class RunningProcessName : ProcessNameSource {
    override fun processNameForPid(context: Context, pid: Int): String {
        val activityManager = context.activityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return ""
        return runningAppProcesses.firstOrNull { pid == it.pid }?.processName ?: ""
    }
}
