/*
 * Immutable snapshot of battery level, temperature, health code and plug state.
 */
package app.battery

internal class BatteryStatus constructor(
    val level: Int,
    val temperature: Float,
    val health: Int,
    val plugged: Boolean,
)
