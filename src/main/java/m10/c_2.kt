/*
 * A subscriber holds this to steer its source: j raises demand by n, and cancel ends delivery.
 */
package m10

/**
 * The program's packed Reactive Streams subscription under its short name: [j] asks the source for more
 * items (request), [cancel] stops it.
 */
interface c_2 {
    fun j(n: Long)

    fun cancel()
}
