/*
 * Encodes only a bit set's raw bytes as one Base64 string without line breaks; the bit length is
 * not included.
 */
package bitset

import android.util.Base64

fun encodeBase64(value: ReadableBitSet): String {
    return Base64.encodeToString(value.byteArray, Base64.NO_WRAP)
}
