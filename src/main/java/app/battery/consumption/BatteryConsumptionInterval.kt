package app.battery.consumption

/**
 * Represents data class that contains all interval battery consumption data.
 */
data class BatteryConsumptionInterval(

    /**
     * Timestamp when the app came to the foreground.
     */
    val foregroundStartTimestamp: Long,

    /**
     * Tracking interval in millis.
     */
    val trackingIntervalMillis: Long,

    /**
     * Data with battery info calculated on the interval start.
     */
    val startData: BatteryConsumptionData,

    /**
     * Data with battery info calculated on the interval end.
     */
    val endData: BatteryConsumptionData,

    /**
     * Shows if the device was charged.
     */
    val wasCharged: Boolean
) {
    /**
     * Mutable staging copy; startData stays null until the interval start is captured, and there
     * is no endData slot, so end data is supplied when the final interval is built. Zero defaults
     * mean nothing recorded yet.
     */
    internal data class Builder(
        var foregroundStartTimestamp: Long = 0L,
        var trackingIntervalMillis: Long = 0L,
        var startData: BatteryConsumptionData? = null,
        var wasCharged: Boolean = false
    )
}
