/*
 * Adapts an untyped function to an RxJava value consumer.
 */
package rxadapters

import io.reactivex.rxjava3.functions.Consumer

/** Hands each value to [action], a function of one argument ([kind] tells the program's adaptors apart). */
class SuccessConsumer(
    @JvmField val action: Any,
    @JvmField val kind: Int,
) : Consumer<Any> {
    /**
     * The cast is checked only when a value arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (action as (Any) -> Any?).invoke(value)
    }
}
