/*
 * optionOf maps null to None and any other value to Some; for example, optionOf(3) gives Some(3).
 */
package option

/** A value or none, for streams (Rx takes no null). */
sealed class Option<out T>

object None : Option<Nothing>() {
    override fun toString(): String = "None"
}

data class Some<out T>(val value: T) : Option<T>()

fun <T> optionOf(value: T?): Option<T> = if (value == null) None else Some(value)
