/*
 * Lists two modes, each carrying a fixed integer code, 0 and 1.
 */
package navigation2

internal enum class MelraNoOpenMode(
    val code: Int
) {
    DEFAULT(0),
    SHOW_LEGITIMATE_INTEREST(1)
}
