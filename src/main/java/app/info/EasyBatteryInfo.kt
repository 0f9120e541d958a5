package app.info

import app.logging2.Logger2

/**
 * Holds the name and package passed to Logger2 for one app.
 */
internal class EasyBatteryInfo(
    name: String,
    packageName: String
) : Logger2(name, packageName) {

    companion object {
        val easyBattery = EasyBatteryInfo("EasyBattery", "com.lorrafen.battery")
    }
}
