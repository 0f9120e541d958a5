/*
 * Copies the pair's config into the tracker's settings and discards the battery level.
 */
package app.battery.consumption

import battery.BatteryConsumptionConfig

private class LatestBatteryStateUpdater(
    private val tracker: BatteryConsumptionTracker
) {
    operator fun invoke(pair: Pair<BatteryConsumptionConfig, Int?>) {
        tracker.settings = pair.first
    }
}
