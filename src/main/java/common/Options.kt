/*
 * Gives callers optionOf through a single named entry point.
 */
package common

import option.Option
import option.optionOf

/** Builds an [Option] of a value that may be null. */
object Options {
    fun <T> of(value: T?): Option<T> = optionOf(value)
}
