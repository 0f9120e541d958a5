/*
 * Gets the current process name through reflection on ActivityThread, ignoring context and pid.
 */
package process

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("PrivateApi")
class ReflectiveProcessName : ProcessNameSource {
    override fun processNameForPid(context: Context, pid: Int): String {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val currentProcessNameMethod = activityThreadClass.getMethod("currentProcessName")
        // A null receiver suits the static call; a null result makes the cast throw.
        return currentProcessNameMethod.invoke(null) as String
    }
}
