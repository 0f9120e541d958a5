/*
 * Holds a volatile nullable value alongside a settable ValueSource reference.
 */
package util.coroutine

import source.ValueSource

open class ValueHolder<T : Any, A> {
    @Volatile
    var value: T? = null

    var source: ValueSource? = null
}
