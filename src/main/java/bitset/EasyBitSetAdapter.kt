/*
 * Converts a BitSetImpl to and from a single preference string. serialize writes the bit length as
 * a header in front of the raw bytes, and deserialize reads the header back as the length and
 * treats the remaining bytes as the set's array. The two methods must stay in step on header size
 * and byte order.
 */
package bitset

import android.util.Base64
import preferences.PreferenceStore

// Формат: длина набора (4 байта, big-endian), затем байты набора; всё в Base64 без переносов
class EasyBitSetAdapter : PreferenceStore.PreferenceSerializer<BitSetImpl> {

    override fun serialize(value: BitSetImpl): String {
        val length = value.length
        val header = byteArrayOf(
            (length shr 24).toByte(),
            (length shr 16).toByte(),
            (length shr 8).toByte(),
            length.toByte(),
        )
        val byteArrayValues = value.byteArray
        // copyOf pads the four header bytes with zeros up to the full size, and the set's bytes
        // are then copied in right after the header.
        val newArray = header.copyOf(header.size + byteArrayValues.size)
        byteArrayValues.copyInto(newArray, header.size)
        return Base64.encodeToString(newArray, Base64.NO_WRAP)
    }

    override fun deserialize(string: String): BitSetImpl {
        val fullData = Base64.decode(string, Base64.NO_WRAP)
        // If the decoded data is shorter than four bytes, copyOfRange throws here.
        val intBytes = fullData.copyOfRange(0, 4)
        // Masking each byte with 0xFF undoes sign extension, so header bytes 0, 0, 0, 0x0A give
        // length 10.
        val length = ((intBytes[0].toInt() and 0xFF) shl 24) or
                ((intBytes[1].toInt() and 0xFF) shl 16) or
                ((intBytes[2].toInt() and 0xFF) shl 8) or
                (intBytes[3].toInt() and 0xFF)
        val byteArray = fullData.copyOfRange(4, fullData.size)
        return BitSetImpl(length, byteArray)
    }
}
