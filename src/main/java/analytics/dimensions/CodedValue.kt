package analytics.dimensions

/**
 * Initializes new instance of coded value
 * @property name      The name of enum value
 * @property code      The integer code of enum value
 *
 */
internal abstract class CodedValue(val name: String, val code: Int) {

    /**
     *  Builds the internal representation of enum's values
     * @return Map with string name as key and its integer code as value
     */
    abstract fun createMap(): Map<String, Int>

    companion object {
        // Builds a name-to-code pair with the code written first, e.g. 3 entry "en-GB" gives
        // Pair("en-GB", 3).
        @JvmStatic
        protected infix fun Int.entry(name: String) = Pair(name, this)
    }
}
