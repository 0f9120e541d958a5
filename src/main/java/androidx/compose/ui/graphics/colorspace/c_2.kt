/*
 * Wraps an untyped one-argument function as an RxJava Function for flatMap, casting its result to
 * a SingleSource.
 */
package androidx.compose.ui.graphics.colorspace

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The program's packed one-value adaptor: hands the value to [function], a function of one
 * argument that answers with a Single, as an Rx Function for flatMap ([kind] tells the program's
 * adaptors apart).
 */
class c_2(
    @JvmField val function: Any,
    @JvmField val kind: Int,
) : Function<Any, SingleSource<Any>> {
    /**
     * A result that isn't a SingleSource fails with ClassCastException only when apply runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = (function as (Any) -> Any).invoke(value) as SingleSource<Any>
}
