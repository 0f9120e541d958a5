/*
 * Wraps any flow of code and activity pairs and lets only code 102 through, so it heads the chain
 * that ActivityMapFlow, ActivityFilterFlow and AdStateFlow build on.
 */
package app.ads.statefix

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateChangeFlow(private val upstream: Flow<Pair<Int, Activity>>) :
    Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(private val downstream: FlowCollector<Pair<Int, Activity>>) :
        FlowCollector<Pair<Int, Activity>> {

        // Only events with code 102 are passed on
        override suspend fun emit(value: Pair<Int, Activity>) {
            // A pair such as (101, activity) is dropped without notice.
            if (value.first == 102) {
                downstream.emit(value)
            }
        }
    }
}
