/*
 * Wraps an Int flow so collectors see only the value 101; every other value is dropped, while
 * completion and errors pass through from upstream.
 */
package app.revenue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect(FilteredCollector(collector))

    private class FilteredCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // only state 101 is passed on
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
