/*
 * Maps reported connection type names to integer codes, from 0 for "other" up to 7.
 */
package analytics.dimensions

/**
 * Connection type
 */
internal class ConnectionType(name: String, code: Int) :
    CodedValue(name, code) {
    /**
     * Keys match exactly, so case variants are listed separately: "wifi" and "WIFI" both give 1.
     */
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("wifi" to 1),
            ("WIFI" to 1),
            ("mobile" to 2),
            ("Mobile" to 2),
            ("MOBILE" to 2),
            ("none" to 3),
            ("Cable/DSL" to 4),
            ("wifi_vpn" to 5),
            ("Cellular" to 6),
            ("CELLULAR" to 6),
            ("mobile_vpn" to 7),
        )
}
