/*
 * Pairs a config with a battery level, performing no checks on either.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig

private class BatteryStateZip {
    operator fun invoke(
        state: BatteryConsumptionConfig?,
        batteryLevel: Int
    ): Pair<BatteryConsumptionConfig?, Int?> = state to batteryLevel
}
