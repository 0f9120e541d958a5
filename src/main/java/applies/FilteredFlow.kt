/*
 * FilteredFlowCollector.emit checks each upstream value and forwards it unchanged only on a match,
 * so the order of values and the upstream suspension are kept.
 */
package applies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only those values of the upstream flow that equal 101.
 */
class FilteredFlow(val action: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        action.collect(FilteredFlowCollector(collector))
    }

    class FilteredFlowCollector<T>(
        val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Because of the cast to Number, a collector used with non-numeric values throws
            // ClassCastException.
            if ((value as Number).toInt() == 101) {
                downstream.emit(value)
            }
        }
    }
}
