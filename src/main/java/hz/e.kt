/*
 * ReplaySubject exposed as the short-named Observable and as an Observer. It can only be built
 * through w, so its buffer is always bounded.
 */
package hz

import gy.n_2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * Replay subject: new subscribers get the last [w] values first, then every later one.
 */
class e<T : Any> private constructor(private val subject: ReplaySubject<T>) : n_2<T>(), Observer<T> by subject {

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    /**
     * With w(2) and pushes of 1, 2 and 3, a new subscriber gets 2 and then 3; size must be
     * positive.
     */
    companion object {
        /** A replay subject that keeps at most [size] values. */
        @JvmStatic
        fun <T : Any> w(size: Int): e<T> = e(ReplaySubject.createWithSize(size))
    }
}
