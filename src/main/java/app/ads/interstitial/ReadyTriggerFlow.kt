package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only true values from an upstream boolean flow, so downstream sees one emission
 * per true, including repeats.
 */
class ReadyTriggerFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadyTriggerCollector(collector))
    }

    private class ReadyTriggerCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values return at once without reaching the wrapped collector or suspending.
            if (value) {
                collector.emit(value)
            }
        }
    }
}
