package app.battery.consumption

/**
 * Represents data class that contains all current battery consumption.
 */
data class BatteryConsumptionData(

    val timestamp: Long,

    val batteryLevel: Int,

    val batteryTemperature: Float,

    val batteryHealth: Int,
)
