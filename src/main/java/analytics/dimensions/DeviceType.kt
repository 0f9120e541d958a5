/*
 * Maps device type names to codes: "other" 0, "phone" 1, "tablet" 2, "server" 3.
 */
package analytics.dimensions

/**
 * Type of device.
 */
internal class DeviceType(name: String, code: Int) :
    CodedValue(name, code) {
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("phone" to 1),
            ("tablet" to 2),
            ("server" to 3),
        )
}
