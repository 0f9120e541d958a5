/*
 * Keeps a repeating timer's state: its interval, a running flag, listeners, the last tick time,
 * and the next delay, which starts equal to the interval.
 */
package timer

import ads.interstitial.load.AdActionLambda
import app.battery.consumption.IntervalStarter
import iy.d
import java.util.concurrent.atomic.AtomicBoolean

class RepeatingTimer(
    private val interval: Long,
    private val timeProvider: IntervalStarter,
    private val preferenceStore: AdActionLambda
) {
    private val running = AtomicBoolean(false)
    private val listeners = d()

    private var lastTick: Long = 0L
    private var nextDelay: Long = interval
}
