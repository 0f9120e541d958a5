/*
 * Parses an integer and returns 0 for null or malformed text.
 */
package applies

object SafeInt {

    @JvmStatic
    fun parseInt(probability: String?): Int {
        return kotlin.runCatching { Integer.parseInt(probability) }.getOrNull() ?: 0
    }
}
