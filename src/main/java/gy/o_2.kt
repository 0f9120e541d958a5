/*
 * Bridges rxjava3's ObservableOnSubscribe to the short-named callback b.
 */
package gy

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The program's packed RxJava 3 create source under its short name: [b] is handed the emitter of
 * each subscriber (ObservableOnSubscribe.subscribe).
 */
interface o_2<T : Any> : ObservableOnSubscribe<T> {
    fun b(collector: uy.d.a_2<T>)

    /**
     * Wraps each subscriber's emitter in a fresh uy.d.a_2 before calling b, so an implementer
     * writes only b.
     */
    override fun subscribe(emitter: ObservableEmitter<T>) = b(uy.d.a_2(emitter))
}
