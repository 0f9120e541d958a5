/*
 * Turns a flow of pairs into a flow of activities by forwarding each pair's second element and
 * discarding the first, whatever its type.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of pairs, that transforms it into a flow of their second [Activity].
 */
@PublishedApi
internal class MappedActivityFlow(private val source: Flow<Pair<*, Activity>>) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(MappedActivityCollector(collector))
    }

    private class MappedActivityCollector(private val collector: FlowCollector<Activity>) :
        FlowCollector<Pair<*, Activity>> {
        override suspend fun emit(value: Pair<*, Activity>) {
            // Every pair produces exactly one emission, and nothing is filtered out.
            collector.emit(value.second)
        }
    }
}
