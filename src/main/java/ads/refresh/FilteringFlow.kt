/*
 * A cold flow: each collect call collects the source again through a wrapping collector, which
 * forwards the values it keeps downstream in order.
 */
package ads.refresh

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the value 104 from the source flow.
 */
internal class FilteringFlow(private val source: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // Returning without emitting drops this value only, and the source keeps emitting.
            if (value != 104) return
            collector.emit(value)
        }
    }
}
