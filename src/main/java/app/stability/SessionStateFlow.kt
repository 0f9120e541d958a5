/*
 * Adapts a flow of integer session states into a flow of booleans that is true only for the
 * Started state, 101. Each upstream value produces exactly one downstream emission, and the
 * upstream is collected again on every collect.
 */
package app.stability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStateFlow(@JvmField val upstream: Flow<Int>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SessionStateCollector(collector))
    }

    class SessionStateCollector(@JvmField val downstream: FlowCollector<Boolean>) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // 101 is the "Started" session state
            val isEnabled = value == 101
            downstream.emit(isEnabled)
        }
    }
}
