/*
 * Stores the new enabled flag on the tracker and marks any open interval as charged once the flag
 * is true.
 */
package app.battery.consumption

internal class EnabledChangeHandler(
    private val tracker: BatteryConsumptionTracker,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        tracker.enabled = value

        val interval = tracker.interval
        // Once wasCharged is true, later false values leave it set.
        if (interval != null && !interval.wasCharged) {
            interval.wasCharged = value
        }
    }
}
