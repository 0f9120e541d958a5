/*
 * Stores elements in an array that callers can read without locks. Readers take one snapshot of
 * the volatile array reference. A write past the end copies the contents into a larger array and
 * then publishes it.
 */
package coroutines

import coroutines.scheduling.TaskScheduler
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max

class ResizableAtomicArray<T : Any>(initialLength: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(initialLength)

    fun size(): Int = array.length()

    fun get(index: Int): T? {
        val array = array
        // An index beyond the current length reads as null instead of throwing.
        return if (index < array.length()) array[index] else null
    }

    @Suppress("UNCHECKED_CAST")
    fun set(index: Int, value: TaskScheduler.Worker?) {
        val array = array
        val size = array.length()
        if (index < size) {
            array.set(index, value as T?)
            return
        }
        // slow-path we need to resize
        val newSize = max(index + 1, 2 * size)
        val newArray = AtomicReferenceArray<T?>(newSize)
        for (j in 0 until size) newArray[j] = array[j]
        newArray[index] = value as T?
        this.array = newArray // copy done
    }
}
