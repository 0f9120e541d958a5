/*
 * Adds an INFO shortcut with no throwable to Logger2, and the companion's easyBattery, logger and
 * info all use one shared instance.
 */
package app.info

import app.logging2.Logger2

internal class EasyBatteryInfo(
    name: String,
    packageName: String
) : Logger2(name, packageName) {

    fun i(message: () -> String) = log(java.util.logging.Level.INFO, null, message)

    companion object {
        val easyBattery = EasyBatteryInfo("EasyBattery", "com.lorrafen.battery")
        val logger get() = easyBattery

        fun info(message: () -> String) = easyBattery.i(message)
    }
}
