/*
 * Static helpers: sizeOr gives a Collection's size or the fallback, and flatten appends nested
 * iterables, in order, into one new list.
 */
package collections.util

open class IterablesKt : IterablesBase() {
  companion object {
    @JvmStatic
    fun <T> Iterable<T>.sizeOr(defaultValue: Int): Int {
      return if (this is Collection) size else defaultValue
    }

    @JvmStatic
    fun <T> Iterable<Iterable<T>>.flatten(): ArrayList<T> {
      val result = ArrayList<T>()
      for (element in this) {
        result.addAll(element)
      }
      return result
    }
  }
}
