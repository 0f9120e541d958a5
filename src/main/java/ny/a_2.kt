/*
 * Shared callbacks built once and reused wherever an operator needs a no-op, identity or error
 * sink; JvmField and JvmStatic let Java read them directly. c_2 casts array slots 0 to 5 without a
 * check, so a value in the wrong slot fails only later, with a ClassCastException, when the
 * combiner uses it.
 */
package ny

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The program's packed Rx callbacks under their short names: [d] a consumer that does nothing (the
 * doOnEach/peek slots left empty), [c] a completion that does nothing, [e] an error handed on,
 * [c_2] a combiner of six values, [a] the identity.
 */
object a_2 {
    /**
     * Typed Any, so one instance fills any value slot.
     */
    @JvmField
    val d: Consumer<Any> = Consumer { }

    /**
     * One shared action for completion slots that need nothing done.
     */
    @JvmField
    val c: Action = Action { }

    /** The identity function (flatMap of streams that are the values themselves). */
    @JvmField
    val a: Function<Any, Any> = Function { it }

    /** An error handed on to RxJavaPlugins as it is. */
    @JvmField
    val e: Consumer<Throwable> = Consumer { RxJavaPlugins.onError(it) }

    /** A six-value combiner handed to combineLatest as a function of the values' array. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, T3, T4, T5, T6, R : Any> c_2(combiner: (T1, T2, T3, T4, T5, T6) -> R): Function<Array<Any>, R> =
        Function { values ->
            combiner(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6)
        }
}
