/*
 * Emits the tracker's current activity once to the given collector, or emits nothing when the
 * tracker has no current activity.
 */
package com.lorrafen.ads

import activity.tracker.ActivityTracker
import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class ActiveActivityFlowProducer(private val activityTracker: ActivityTracker) {

    suspend fun produce(collector: FlowCollector<Activity>) {
        activityTracker.currentActivity?.let {
            collector.emit(it)
        }
    }
}
