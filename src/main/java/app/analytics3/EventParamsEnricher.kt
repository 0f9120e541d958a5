/*
 * Passes each event's name and mutable params object to an EventParamsOptimizerImpl that is built
 * once from the device info collector.
 */
package app.analytics3

import app.ets.EtsEvent
import device.config.DeviceInfoCollector

internal class EventParamsEnricher(deviceInfoCollector: DeviceInfoCollector) : EventEnricher {

    private val optimizer = EventParamsOptimizerImpl(deviceInfoCollector)

    override fun enrich(event: EtsEvent) {
        optimizer.optimize(
            eventName = event.eventName,
            params = event.params
        )
    }
}
