/*
 * Turns each NetworkState from the source state flow into its isAvailable flag, so collectors get
 * a Boolean stream that lasts as long as they collect the source.
 */
package connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import network.NetworkState

class AvailabilityFlow(private val source: MutableStateFlow<NetworkState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AvailabilityCollector(collector))
    }

    private class AvailabilityCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<NetworkState> {
        override suspend fun emit(value: NetworkState) {
            collector.emit(value.isAvailable)
        }
    }
}
