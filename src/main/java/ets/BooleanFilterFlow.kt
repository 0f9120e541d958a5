/*
 * Passes through only the true values of a boolean state flow: each collection wraps the collector
 * so that false states are dropped, and a waiting collector resumes only once the state turns
 * true.
 */
package ets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Wraps [Flow] of booleans. Notifies of only positive (`true`) value update
 */
internal class BooleanFilterFlow(
    private val upstream: StateFlow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }

    private class FilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
