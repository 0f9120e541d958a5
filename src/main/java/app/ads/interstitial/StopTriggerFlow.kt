package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only false values of an upstream boolean flow, the reverse of the filters that keep
 * true values.
 */
class StopTriggerFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(StopTriggerCollector(collector))
    }

    private class StopTriggerCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // True values are dropped here; each false is emitted, even when repeated.
            if (!value) {
                collector.emit(value)
            }
        }
    }
}
