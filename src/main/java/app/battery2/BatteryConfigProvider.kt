/*
 * Exposes one battery consumption config; BatteryConfigImpl is the implementation
 * BatteryConfigParser returns.
 */
package app.battery2

import battery.BatteryConsumptionConfig

internal interface BatteryConfigProvider {
    val consumptionConfig: BatteryConsumptionConfig
}
