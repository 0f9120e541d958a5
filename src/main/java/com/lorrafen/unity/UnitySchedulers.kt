/*
 * The RxJava 3 counterpart of StateMapper's scheduler; it wraps the same
 * UnityDispatchers.executor, so both Rx versions share its threads.
 */
package com.lorrafen.unity

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Rx scheduler of the plug-in thread ([UnityDispatchers.executor]): the plug-ins deliver their
 * streams to the game from there.
 */
object UnitySchedulers {
    @JvmField
    val scheduler: Scheduler = Schedulers.from(UnityDispatchers.executor)
}
