/*
 * Wraps an untyped two-argument function as an RxJava BiFunction.
 */
package androidx.activity.result

import io.reactivex.rxjava3.functions.BiFunction

/**
 * The program's packed two-value adaptor: hands both values to [function], a function of two
 * arguments, as an Rx BiFunction ([kind] tells the program's adaptors apart).
 */
class b(
    @JvmField val function: Any,
    @JvmField val kind: Int,
) : BiFunction<Any, Any, Any> {
    /**
     * The cast is unchecked, so a function of any other arity fails with ClassCastException only
     * when apply runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any, second: Any): Any = (function as (Any, Any) -> Any).invoke(first, second)
}
