package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only true values of an upstream boolean flow, dropping false ones; repeated trues each
 * reach the downstream collector.
 */
class ShowTriggerFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ShowTriggerCollector(collector))
    }

    private class ShowTriggerCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A fresh wrapper is made on each collect, so no state is shared between collections.
            if (value) {
                collector.emit(value)
            }
        }
    }
}
