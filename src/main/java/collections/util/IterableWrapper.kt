/*
 * Adapts an Iterable to a Sequence, handing out the source's own iterator.
 */
package collections.util

class IterableWrapper(@JvmField val source: Iterable<Any?>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return source.iterator()
    }
}
