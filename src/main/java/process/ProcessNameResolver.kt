/*
 * Implements ProcessNameSource with two lookup strategies chosen by mode, returning the name as a
 * plain string.
 */
package process

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

// Mode 0 asks the platform for the current process name; any other mode reads /proc/<pid>/cmdline.
@TargetApi(Build.VERSION_CODES.P)
class ProcessNameResolver(
    val mode: Int,
) : ProcessNameSource {

    override fun processNameForPid(context: Context, pid: Int): String {
        return when (mode) {
            // Ignores both context and pid, so it gives the calling process's name whatever pid is
            // passed.
            0 -> Application.getProcessName()
            else -> {
                val reader = BufferedReader(InputStreamReader(FileInputStream("/proc/$pid/cmdline")))
                val processName = StringBuilder()
                var c = reader.read()
                // cmdline separates arguments with NUL bytes, so stopping at 0, or at -1 at end of
                // stream, keeps only the first argument, the process name.
                while (c > 0) {
                    processName.append(c.toChar())
                    c = reader.read()
                }
                reader.close()
                processName.toString()
            }
        }
    }
}
