/*
 * Wraps a flow of (state code, Activity) pairs and passes on only the pairs whose code is 300.
 * Collecting runs the upstream flow through a StateFilterCollector, which checks each value before
 * handing it to the downstream collector.
 */
package app.analytics.session

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(
    private val upstream: Flow<Pair<Int, Activity>>
) : Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(StateFilterCollector(collector))
    }

    class StateFilterCollector<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val (state, _) = value as Pair<Int, Activity>
            // Only activity events with state code 300 are passed on.
            if (state == 300) {
                collector.emit(value)
            }
        }
    }
}
