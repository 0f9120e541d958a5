/*
 * Flag whose map turns the strings "0" and "1" into the codes 0 and 1.
 */
package analytics.dimensions

/**
 * Flag with the values '0' and '1'
 */
internal class BinaryFlag(name: String, code: Int) : CodedValue(name, code) {
    public override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("0" to 0),
            ("1" to 1)
        )
}
