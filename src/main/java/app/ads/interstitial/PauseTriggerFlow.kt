/*
 * Wraps an upstream int flow and passes only the value 100 downstream, so repeated 100s arrive as
 * repeated emissions.
 */
package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PauseTriggerFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PauseTriggerCollector(collector))
    }

    private class PauseTriggerCollector(private val collector: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Emitting inside the upstream's collect means a slow downstream collector also holds
            // up the upstream.
            if (value == 100) {
                collector.emit(value)
            }
        }
    }
}
