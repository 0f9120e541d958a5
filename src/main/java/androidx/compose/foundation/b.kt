/*
 * Maps an adaptive type code to its name for printing.
 */
package androidx.compose.foundation

/** The banner size's adaptive type by name, for its toString (1 fixed, 2 adaptive, 3 limited). */
object b {
    @JvmStatic
    fun m(adaptiveType: Int): String = when (adaptiveType) {
        1 -> "FIXED"
        2 -> "ADAPTIVE"
        3 -> "ADAPTIVE_LIMITED"
        else -> "null"
    }
}
