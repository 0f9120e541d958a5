/*
 * Holds a mutable bit set with 1-based indices in a byte array, one bit per index,
 * least-significant bit first within each byte. setBit and get share the same index-to-byte
 * mapping and the same bounds rule. Out-of-range access is logged and ignored rather than thrown.
 * Equality and hashing use both length and byte contents, so two sets with the same bytes but
 * different lengths differ.
 */
package bitset

import app.consent3.ConsentLogger

/**
 * By default the array has just enough bytes for length bits; a passed-in array is used as is, and
 * copy() passes a copy of the current one.
 */
class BitSetImpl(
    override val length: Int = 0,
    override val byteArray: ByteArray = ByteArray(byteCount(length)),
) : ReadableBitSet {

    fun set(index: Int) {
        setBit(index, true)
    }

    /** `bits[index] = value`, as the consent screens write their bit sets. */
    operator fun set(index: Int, value: Boolean) = setBit(index, value)

    /**
     * Index i maps to bit i-1, so index 10 gives byte 9 / 8 = 1 and bit 9 % 8 = 1, mask 0b10. Any
     * index up to length is accepted; length + 1 and above are rejected.
     */
    fun setBit(index: Int, value: Boolean) {
        // Именно не length - 1, чтобы обеспечить правильное поведение, когда new BitSet(0);
        if (index - 1 >= length) {
            ConsentLogger.severe { "Can't set bit at index=${index - 1}, length=$length" }
            return
        }

        val byteIndex = (index - 1) / Byte.SIZE_BITS
        val bitIndex = (index - 1) % Byte.SIZE_BITS
        val byteValue = byteArray[byteIndex].toInt()
        byteArray[byteIndex] =
            if (value) {
                byteValue or (1 shl bitIndex)
            } else {
                byteValue and (1 shl bitIndex).inv()
            }.toByte()
    }

    /**
     * Uses the same 1-based mapping and bounds rule as setBit, but returns false past the end
     * instead of reading.
     */
    override operator fun get(index: Int): Boolean {
        // Именно не length - 1, чтобы обеспечить правильное поведение, когда new BitSet(0);
        if (index - 1 >= length) {
            ConsentLogger.severe { "Can't get bit at index=${index - 1}, length=$length, fallback to false" }
            return false
        }
        val byteIndex = (index - 1) / Byte.SIZE_BITS
        val bitIndex = (index - 1) % Byte.SIZE_BITS
        // For bit 7 the mask becomes the byte -128, which sign-extends like the stored byte, so
        // the test still works for the top bit.
        return (byteArray[byteIndex].toInt() and (1 shl bitIndex).toByte().toInt()) != 0
    }

    /**
     * A zero-length set is empty without looking at its bytes; otherwise it is empty only if every
     * byte is zero.
     */
    override fun isEmpty(): Boolean = length == 0 || byteArray.all { it == 0.toByte() }

    override fun copy(): BitSetImpl {
        return BitSetImpl(length, byteArray.copyOf())
    }

    /**
     * Only the same concrete class with an equal length and equal byte contents counts as equal,
     * which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BitSetImpl

        if (length != other.length) return false
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = length
        result = 31 * result + byteArray.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Length: $length, data: ${toBitString()}"
    }

    companion object {

        /**
         * Rounds up to whole bytes: length 10 gives 1 + 1 = 2 bytes, length 16 gives exactly 2,
         * and length 0 gives 0.
         */
        private fun byteCount(length: Int): Int {
            return (length / Byte.SIZE_BITS) + (if (length % Byte.SIZE_BITS == 0) 0 else 1)
        }
    }
}
