/*
 * Wraps a Boolean flow and forwards only its true values to the collector, dropping every false.
 */
package app.ads.statefix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { enabled ->
            if (enabled) collector.emit(enabled)
        }
    }

}
