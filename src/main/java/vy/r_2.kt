/*
 * Each subscription starts its own timer, so two subscribers fire at separate times; e.g. 2 with
 * SECONDS gives 0 two seconds after subscribing.
 */
package vy

import gy.s_2
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.TimeUnit

/**
 * Answers 0 once [time] [unit]s have passed on [scheduler] (Single.timer).
 */
class r_2(
    private val time: Long,
    private val unit: TimeUnit,
    private val scheduler: Scheduler,
) : s_2<Long>() {
    override fun subscribeActual(observer: SingleObserver<in Long>) {
        Single.timer(time, unit, scheduler).subscribe(observer)
    }
}
