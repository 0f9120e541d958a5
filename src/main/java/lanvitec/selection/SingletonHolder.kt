/*
 * Adds only get to LazyValue2; creation, argument handling and the failure come from requireValue
 * there.
 */
package lanvitec.selection

import util.coroutine.LazyValue2

/**
 * One instance made from the first argument given to getOrCreate; get reads it afterwards and
 * fails while none is made.
 */
open class SingletonHolder<T, A>(creator: (A) -> T) : LazyValue2<T, A>(creator) {
    fun get(): T = requireValue()
}
