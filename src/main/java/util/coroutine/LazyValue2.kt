/*
 * Double-checked locking: a volatile read serves the fast path, and creation runs at most once
 * under the instance lock, after which creator is released.
 */
package util.coroutine

// Lazily creates its value once, from a parameter passed on first access
open class LazyValue2<T, A>(creator: (A) -> T) {
    @Volatile
    private var value: T? = null
    private var creator: ((A) -> T)? = creator
    
    fun requireValue(): T {
        // Throws IllegalArgumentException until getOrCreate has stored a value.
        return requireNotNull(value)
    }

    fun getOrCreate(creatorParam: A): T {
        val value = value
        if (value != null) return value
        synchronized(this) {
            var value2 = this.value
            if (value2 == null) {
                value2 = creator!!(creatorParam)
                this.value = value2
                creator = null
            }
            return value2 as T
        }
    }
}
