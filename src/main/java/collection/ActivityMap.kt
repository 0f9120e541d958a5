/*
 * Wraps a LinkedHashMap so that insertion order is kept and can be reached by index.
 */
package collection

/**
 * Activities by key in the order they were put; [keyAt] walks that order.
 */
class ActivityMap<K, V> {
    private val entries = LinkedHashMap<K, V>()

    val size: Int get() = entries.size

    /**
     * Walks the key set on each call, so the cost grows with index; an index outside 0 until size
     * throws IndexOutOfBoundsException.
     */
    fun keyAt(index: Int): K = entries.keys.elementAt(index)

    operator fun get(key: K): V? = entries[key]

    fun put(key: K, value: V) {
        // Putting an existing key again replaces its value but keeps the key's original position.
        entries[key] = value
    }

    fun remove(key: K) {
        entries.remove(key)
    }
}
