/*
 * Filters an activity flow by wrapping each downstream collector, and a rejected activity is
 * dropped rather than emitted. Collection is cold: each collect call collects the upstream anew,
 * and accepted values keep upstream order.
 */
package app.analytics.screen

import android.app.Activity
import com.lorrafen.ads.AdsHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only activities accepted by AdsHelper.isAdActivity
 */
internal class ActivityFilterFlow(
    private val upstream: Flow<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ActivityFilterCollector(collector))
    }

    private class ActivityFilterCollector(
        private val collector: FlowCollector<Activity>
    ) : FlowCollector<Activity> {

        /**
         * The check runs once per value as it arrives, so an activity is judged at emission time.
         */
        override suspend fun emit(value: Activity) {
            if (AdsHelper.isAdActivity(value)) {
                collector.emit(value)
            }
        }
    }
}
