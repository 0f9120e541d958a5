/*
 * Forwards only the state value 101 downstream and discards every other state value.
 */
package analytics.config

import kotlinx.coroutines.flow.FlowCollector

internal class SessionStartFilter(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // 101 marks a started session
        if (value == 101) {
            downstream.emit(value)
        }
    }
}
