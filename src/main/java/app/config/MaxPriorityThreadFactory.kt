/*
 * A ThreadFactory whose threads are all named "config-settings" and run at Thread.MAX_PRIORITY,
 * with the runnable handed through unchanged.
 */
package app.config

import java.util.concurrent.ThreadFactory

/**
 * Makes the config settings' own thread run at the highest priority, so reading the stored
 * config is not starved at start-up.
 */
internal class MaxPriorityThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "config-settings").apply { priority = Thread.MAX_PRIORITY }
}
