package app.tasks2

import java.util.concurrent.Executor

/** Runs every submitted task immediately on the calling thread. */
object DirectExecutor : Executor {
    /**
     * No queueing or thread hop; anything the runnable throws reaches the caller.
     */
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
