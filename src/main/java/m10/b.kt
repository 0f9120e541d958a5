/*
 * Callers push each item through b and signal the end with onComplete.
 */
package m10

/**
 * The program's packed Reactive Streams subscriber under its short name: [b] takes the next item (onNext),
 * [onComplete] the end of the stream.
 */
interface b<T> {
    fun b(value: T)

    fun onComplete()
}
