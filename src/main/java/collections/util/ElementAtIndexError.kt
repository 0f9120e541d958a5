/*
 * Ignores its argument and always throws IndexOutOfBoundsException naming the captured index.
 */
package collections.util

import kotlin.jvm.internal.Lambda

class ElementAtIndexError(@JvmField val index: Int) : Lambda<Nothing>(1), (Int) -> Nothing {
    override fun invoke(value: Int): Nothing {
        throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
    }
}
