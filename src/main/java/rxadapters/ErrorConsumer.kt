/*
 * Adapts an untyped function to an RxJava error consumer; the function's result is ignored.
 */
package rxadapters

import io.reactivex.rxjava3.functions.Consumer

/** Hands each error to [action], a function of one argument ([kind] tells the program's adaptors apart). */
class ErrorConsumer(
    @JvmField val action: Any,
    @JvmField val kind: Int,
) : Consumer<Throwable> {
    /**
     * The cast is checked only on use, so an action that is not a one-argument function throws
     * here on the first error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(error: Throwable) {
        (action as (Any) -> Any?).invoke(error)
    }
}
