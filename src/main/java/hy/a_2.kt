/*
 * Static accessor for the Android main-thread scheduler, for observeOn hops to the UI thread.
 */
package hy

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * The program's RxJava 3 main-thread scheduler under its short name: what is observed on it runs on
 * Android's main looper.
 */
object a_2 {
    @JvmStatic
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
