/*
 * Immutable holder of one battery consumption config; its Builder only carries an optional config
 * until BatteryConfigParser wraps it.
 */
package app.battery2

import battery.BatteryConsumptionConfig
import battery.BatteryConsumptionConfigImpl

internal data class BatteryConfigImpl(
    override val consumptionConfig: BatteryConsumptionConfig
) : BatteryConfigProvider {

    class Builder {
        var config: BatteryConsumptionConfigImpl? = null
    }
}
