/*
 * Wraps an upstream flow of nullable ints and forwards only the value 4 downstream, dropping nulls
 * and every other value.
 */
package app.ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadTriggerFlow(private val upstream: Flow<Int?>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Each collect call wraps the caller's collector anew, so filtering holds for every
        // collection.
        upstream.collect(LoadTriggerCollector(collector))
    }

    private class LoadTriggerCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            if (value != null && value == 4) {
                collector.emit(value)
            }
         }
    }
}
