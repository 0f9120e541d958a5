/*
 * Maps mediation network names to codes: "other" 0, "applovinmax" 1 and "levelplay" 2.
 */
package analytics.dimensions

/**
 * Mediation network name
 */
internal class MediationNetwork(name: String, code: Int) :
    CodedValue(name, code) {
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("applovinmax" to 1),
            ("levelplay" to 2),
        )
}
