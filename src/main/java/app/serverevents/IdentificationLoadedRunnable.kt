/*
 * Runs when the identification wait completes and only writes a verbose log line.
 */
package app.serverevents

import app.analytics10.Logging
import task.ExecutableTask

internal class IdentificationLoadedRunnable : ExecutableTask {
    override fun run() {
        Logging.module.v { "[ServerEvents] identification loading completed" }
    }
}
