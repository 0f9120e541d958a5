/*
 * Strips the integer code from each pair that a StateChangeFlow emits and passes on only its
 * activity, one for one and in the same order.
 */
package app.ads.statefix

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityMapFlow(private val upstream: StateChangeFlow) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ActivityMapCollector(collector))
    }

    class ActivityMapCollector(private val downstream: FlowCollector<Activity>) :
        FlowCollector<Pair<Int, Activity>> {

        override suspend fun emit(value: Pair<Int, Activity>) {
            downstream.emit(value.second)
        }
    }
}
