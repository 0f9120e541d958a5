/*
 * Exposes one RxJava 2 scheduler over UnityDispatchers.executor, so work observed on it runs on
 * that executor's threads.
 */
package com.lorrafen.unity

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The plug-in's thread as an Rx scheduler: module state streams are mapped to the names Unity
 * receives there, off the main thread, before being posted to the game.
 */
object StateMapper {
    @JvmField
    val instance: Scheduler = Schedulers.from(UnityDispatchers.executor)
}
