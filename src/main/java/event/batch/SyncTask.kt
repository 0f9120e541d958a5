/*
 * Runs the counter's database sync as a background task.
 */
package event.batch

import task.ExecutableTask

internal class SyncTask(private val batcher: EventBatchCounter) : ExecutableTask {

    override fun run() {
        batcher.syncCount()
    }
}
