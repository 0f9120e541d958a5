/*
 * Wraps an Int flow and forwards only values equal to 102, dropping all others; each collect of
 * the wrapper starts a new collect of the original flow.
 */
package app.analytics.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BackgroundFilterFlow(
    private val original: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        original.collect(object : FlowCollector<Int> {

            override suspend fun emit(value: Int) {
                // passes only the background state
                if (value == 102) {
                    collector.emit(value)
                }
            }
        })
    }
}
