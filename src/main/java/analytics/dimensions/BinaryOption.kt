/*
 * Option whose map turns the strings "0" and "1" into the codes 0 and 1.
 */
package analytics.dimensions

/**
 * Option with the values '0' and '1'
 */
internal class BinaryOption(name: String, code: Int) :
    CodedValue(name, code) {
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("0" to 0),
            ("1" to 1),
        )
}
