/*
 * Launches the start job in the main coroutine scope, so run returns without waiting for the
 * suspending pipeline.
 */
package app.serverevents

import app.coroutines3.CoroutineScopes
import task.ExecutableTask
import kotlinx.coroutines.launch

internal class StartRunnable(private val manager: ServerEventsManager) : ExecutableTask {
    override fun run() {
        CoroutineScopes.mainScope.launch {
            ServerEventsStartJob(manager).run()
        }
    }
}
