/*
 * Open lazy single-instance holder. Companions extend it to gain create() and a factory alias.
 */
package core

import util.coroutine.LazyValue2

/**
 * A module's single instance: the module start makes it with getOrCreate(context); the plug-ins
 * take it from factory.create(), which fails while the module has not started.
 */
open class Factory<T, A>(creator: (A) -> T) : LazyValue2<T, A>(creator) {
    /**
     * Returns this same object, for callers that expect a factory property.
     */
    val factory: Factory<T, A> get() = this

    fun create(): T = requireValue()
}
