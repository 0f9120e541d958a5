/*
 * Maps a settings flow to a config flow by emitting each value's consumptionConfig downstream. The
 * mapping runs inside the collecting coroutine with no buffering.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.battery2.BatteryConfigProvider as BatteryConsumptionSettings

internal class MappedBatteryFlow(
    private val upstream: Flow<BatteryConsumptionSettings>
) : Flow<BatteryConsumptionConfig> {

    override suspend fun collect(collector: FlowCollector<BatteryConsumptionConfig>) {
        // Each collect call starts a fresh collection of the upstream flow.
        upstream.collect(MappedBatteryFlowCollector(collector))
    }

    private class MappedBatteryFlowCollector(
        private val downstream: FlowCollector<BatteryConsumptionConfig>
    ) : FlowCollector<BatteryConsumptionSettings> {

        override suspend fun emit(value: BatteryConsumptionSettings) {
            // Exactly one config is emitted per upstream value, and nothing is filtered or
            // reordered.
            val state = value.consumptionConfig
            downstream.emit(state)
        }
    }
}
