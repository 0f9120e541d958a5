/*
 * Runs on a thread other than the main one once the heartbeat is late. It logs the elapsed time,
 * snapshots the main thread's stack, hands both to the watchdog's platform as one report, then
 * logs again.
 */
package actions

import android.os.Looper
import app.anr.AnrReport
import app.anr.AnrWatchdog
import loggers.AdLogger.logger

/**
 * The watchdog's kill-path step [kind] 2: saves the hang as an [AnrReport] through the
 * watchdog's platform before the process goes (as `DeferredAction` kind 2 does in the lazy build).
 */
class WatchdogAction(private val watchdog: AnrWatchdog, private val kind: Int) : Runnable {
    override fun run() {
        logger.i { "[AnrInterceptor] prepare event [${AnrWatchdog.elapsedSinceHeartbeat(watchdog)}ms]" }
        // The stack is the main thread's, taken from this thread while the main looper is stuck.
        val duration = AnrWatchdog.elapsedSinceHeartbeat(watchdog)
        watchdog.platform(AnrReport(duration, Looper.getMainLooper().thread.stackTrace))
        logger.i { "[AnrInterceptor] event saved [${AnrWatchdog.elapsedSinceHeartbeat(watchdog)}ms]" }
    }
}
