/*
 * Renders a bit set as '1'/'0' characters for indices 1 through length in order, and returns an
 * empty string for length zero.
 */
package bitset

fun ReadableBitSet.toBitString(): String {
    if (length == 0)
        return ""

    return buildString {
        for (i in 1..this@toBitString.length) {
            append(if (this@toBitString.get(i)) 1 else 0)
        }
    }
}
