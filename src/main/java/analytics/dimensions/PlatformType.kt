/*
 * Maps platform names to codes, with "other" as 0 and "android" as 1.
 */
package analytics.dimensions

/**
 * Platform.
 */
internal class PlatformType(name: String, code: Int) :
    CodedValue(name, code) {
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("android" to 1),
        )
}
