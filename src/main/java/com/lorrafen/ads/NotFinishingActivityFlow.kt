/*
 * Filters a source activity flow so collectors receive only activities whose isFinishing is false;
 * each collect wraps the downstream collector and collects the source afresh.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms source Flow into non finishing activity Flow
 */
@PublishedApi
internal class NotFinishingActivityFlow(
    private val source: Flow<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(NotFinishingActivityCollector(collector))
    }

    private class NotFinishingActivityCollector(private val collector: FlowCollector<Activity>) :
        FlowCollector<Activity> {
        override suspend fun emit(value: Activity) {
            // isFinishing is read as each value arrives.
            if (!value.isFinishing) {
                collector.emit(value)
            }
        }
    }
}
