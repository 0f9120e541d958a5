/*
 * Gives two views of the battery: getBatteryState reads the current status on demand, while
 * updates pushes the charger-connected flag as a Boolean stream.
 */
package batteryinfo

import app.battery.BatteryStatus
import io.reactivex.rxjava3.core.Observable

/**
 * The device's battery as the consumption tracker reads it: the state now, and whether a charger
 * is connected, the current value first and then each change.
 */
internal interface BatteryProvider {
    fun getBatteryState(): BatteryStatus

    val updates: Observable<Boolean>
}
