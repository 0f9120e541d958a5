/*
 * Getter access to rxjava3's shared computation and io schedulers, for Kotlin and Java callers.
 */
package gz

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The program's packed RxJava 3 Schedulers under its short name: [b] the computation pool (timers,
 * event hand-off), [c] the io pool (disk and network work). Read at each use, so test hooks apply.
 */
object a_2 {
    @JvmStatic
    val b: Scheduler get() = Schedulers.computation()

    @JvmStatic
    val c: Scheduler get() = Schedulers.io()
}
