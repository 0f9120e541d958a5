/*
 * Wraps a source flow and forwards only activities that pass isClientActivity and are not
 * finishing; each collect call collects the source anew through a filtering collector.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of non finishing client activities.
 */
@PublishedApi
internal class ClientActivityFlow(private val source: Flow<Activity>) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(ClientActivityCollector(collector))
    }

    private class ClientActivityCollector(private val collector: FlowCollector<Activity>) :
        FlowCollector<Activity> {
        override suspend fun emit(value: Activity) {
            // Both checks must pass, so a client activity that is already finishing is dropped.
            if (value.isClientActivity() && !value.isFinishing) {
                collector.emit(value)
            }
        }
    }
}
