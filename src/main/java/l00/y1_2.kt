/*
 * Each call builds a new state flow, so two calls with the same value still give separate flows.
 */
package l00

import kotlinx.coroutines.flow.MutableStateFlow

/** The program's packed state flow factory under its short name: [a] builds a MutableStateFlow seeded with a value. */
object y1_2 {
    @JvmStatic
    fun <T> a(value: T): x1_2<T> = MutableStateFlow(value)
}
