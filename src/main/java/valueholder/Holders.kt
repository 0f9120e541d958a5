/*
 * holderOf always wraps its value in a FilledHolder, even a null one; only EmptyHolder stands for
 * no value.
 */
package valueholder

import yj.ValueHolder

/** No value: nothing is shown. */
object EmptyHolder : ValueHolder<Nothing>

/** Holds [value]. */
class FilledHolder<out T>(val value: T) : ValueHolder<T>

fun <T> holderOf(value: T): ValueHolder<T> = FilledHolder(value)
