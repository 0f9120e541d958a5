/*
 * Wraps an Int flow and forwards only values equal to 101 to the collector, dropping all others.
 */
package app.ads.statefix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFilterFlow(private val source: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { count ->
            if (count == 101) collector.emit(count)
        }
    }

}
