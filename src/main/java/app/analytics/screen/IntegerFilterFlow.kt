/*
 * Wraps an Int flow by giving each downstream collector a filtering collector. Each collect call
 * re-collects the upstream, and matching values keep upstream order.
 */
package app.analytics.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only the value 100
 */
internal class IntegerFilterFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilteredCollector(collector))
    }

    private class FilteredCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Any other value, including zero or negatives, is dropped without ending the flow.
            if (value == 100) collector.emit(value)
        }
    }
}
