/*
 * Adapts an Int flow into a Boolean flow by wrapping each collector, so the mapping runs
 * separately for every collection.
 */
package app.analytics.spent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedBooleanFlow(private val upstream: Flow<Int>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MappedBooleanFlowCollector(collector))
    }

    private class MappedBooleanFlowCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // Only 101 and 103 count as foreground; every other value, for example 102, maps to
            // false.
            val isForeground = when (value) {
                101 -> true
                103 -> true
                else -> false
            }
            downstream.emit(isForeground)
        }
    }
}
