/*
 * Contract for looking up a process name from a context and a pid.
 */
package process

import android.content.Context

interface ProcessNameSource {
    fun processNameForPid(context: Context, pid: Int): String
}
