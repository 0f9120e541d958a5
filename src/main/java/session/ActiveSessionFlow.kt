/*
 * Maps each state value from the source to whether it differs from SessionState.STOPPED, emitting
 * one Boolean per value.
 */
package session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveSessionFlow(val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            collector.emit(it != SessionState.STOPPED)
        }
    }
}
