/*
 * Gives read access to a bit set: its bit count, raw bytes, per-index lookup, emptiness check, and
 * a mutable BitSetImpl copy.
 */
package bitset

interface ReadableBitSet {
    val length: Int
    fun isEmpty(): Boolean
    fun get(index: Int): Boolean
    fun copy(): BitSetImpl
    val byteArray: ByteArray
}
