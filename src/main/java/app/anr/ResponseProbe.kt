package app.anr

import kotlin.concurrent.withLock
import kotlin.math.max
import loggers.AdLogger.logger

/**
 *   Periodically checks that the main thread still responds
 */
class ResponseProbe(val watchdog: AnrWatchdog) : Runnable {

    /**
     *   Measures reaction on posted task within specified interval.
     *   If main thread not starts task in within specified time interval - kill process and app
     */
    override fun run() {
        // Holding the lock keeps stopWatching from clearing callbacks halfway through a probe.
        with(watchdog) {
            lock.withLock {
                var elapsed: Long = 0
                // Posting while holding the heartbeat monitor means its notifyAll cannot happen
                // before wait starts.
                synchronized(heartbeat) {
                    mainHandler.value.post(heartbeat)
                    val before: Long = System.currentTimeMillis()
                    (heartbeat as Object).wait(500)
                    elapsed = System.currentTimeMillis() - before
                }

                // Judged by the last beat's age, not by whether wait timed out, so a slow but
                // living main thread only counts once the beat is older than the timeout.
                if (AnrWatchdog.elapsedSinceHeartbeat(watchdog) >= config.invoke().anrBlockTimeoutMs) {
                    // Stops probing first so no further probe runs while the kill path executes.
                    stopWatching()
                    AnrWatchdog.killAppOnHang(watchdog)
                } else {
                    logger.trace { "[AnrInterceptor] Main thread response [${AnrWatchdog.elapsedSinceHeartbeat(watchdog)}ms]" }
                    // Keeps probes about 500 ms apart: a wait of 420 ms schedules the next in 80
                    // ms, raised to the 100 ms floor.
                    watchdogHandler.value.postDelayed(this@ResponseProbe, max(100L, 500 - elapsed))
                }
            }
        }
    }
}
