package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream int flow and forwards only the value 101, dropping every other int;
 * consecutive 101s each pass through.
 */
class StartTriggerFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(StartTriggerCollector(collector))
    }

    private class StartTriggerCollector(private val collector: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The downstream emit runs inside the upstream's collect call, so backpressure reaches
            // the upstream.
            if (value == 101) {
                collector.emit(value)
            }
        }
    }
}
