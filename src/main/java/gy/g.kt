/*
 * Holds Flowable's buffer size, read once when this object loads.
 */
package gy

import io.reactivex.rxjava3.core.Flowable

/** The program's packed RxJava 3 constants: [b_4] the default buffer size of the operators. */
object g {
    @JvmField
    val b_4: Int = Flowable.bufferSize()
}
