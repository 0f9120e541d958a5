/*
 * Holds a single-threaded scheduler for analytics work.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * RELAY_DISP: the one thread the analytics controller applies consent and hands events to the
 * adapters on, so they see them in order.
 */
object AnalyticsSchedulers {
    /**
     * Tasks run one at a time, in submission order, on a thread named analytics-relay.
     */
    @JvmField
    val RELAY_DISP: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "analytics-relay") })
}
