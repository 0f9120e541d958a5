/*
 * A cold flow that turns each (config, application state) pair from the source into a flag saying
 * whether tracking should be on. Collecting it collects the source and emits one boolean per pair.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnabledStateFlow(
    private val source: Flow<Pair<BatteryConsumptionConfig, Int>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }

    private class Collector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Pair<BatteryConsumptionConfig, Int>> {
        override suspend fun emit(value: Pair<BatteryConsumptionConfig, Int>) {
            // If isEnabled is true and the state is 101, true is emitted. Any other state, or
            // isEnabled false, emits false.
            val (settings, state) = value
            // Tracking is enabled only while the application tracker reports state 101
            val enabled = settings.isEnabled &&
                state == 101
            collector.emit(enabled)
        }
    }
}
