/*
 * Creates a repeating timer on the chosen scheduler and stores its subscription in the tracker;
 * each tick adds the interval to the stored spent time.
 */
package app.analytics.spent

import gy.n_2
import java.util.concurrent.TimeUnit

/**
 * Starts counting spent time in the foreground: every 10 seconds (SAVED_INTERVAL) the stored spent
 * time grows by 10; the subscription is the tracker's tracking job, which leaving the foreground
 * ends. The spent-time branches of the tree's shared lambdas (app.lanvitec.campaign.DeferredAction
 * kind 4 and billing3.ProductFlowDispatcher's last one) do the same; they stay out with their other
 * branches' consent and billing classes.
 */
internal class TrackingStartAction(private val tracker: SpentTimeTracker) : () -> Unit {

    override fun invoke() {
        val scheduler = gz.a_2.b
        // The first tick comes after 10 seconds, then one every 10 seconds.
        val ticks = n_2.n(SpentTimeTracker.SAVED_INTERVAL, SpentTimeTracker.SAVED_INTERVAL, TimeUnit.SECONDS, scheduler)
        // Each tick adds the interval rather than the measured time, so time since the last tick
        // is not counted once tracking stops; e.g. 25 seconds in the foreground adds 20.
        tracker.trackingJob = ticks.r(
            { tracker.storage.spentTimeSeconds += SpentTimeTracker.SAVED_INTERVAL },
            ny.a_2.e,
            ny.a_2.c
        )
    }
}
