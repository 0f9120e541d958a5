package app.battery.consumption

import analytics.Analytics
import storage.ConsumptionStore

internal class BatteryConsumptionHolder(
    val store: ConsumptionStore
) {
    /**
     * Touches the analytics singleton during construction only.
     */
    init {
        // Reads the analytics instance; the value is not kept.
        Analytics.instance
    }
}
