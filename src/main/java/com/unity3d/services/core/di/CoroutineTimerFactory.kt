/*
 * Builds a CommonCoroutineTimer on each invoke, taking its default dispatcher from the services
 * registry under the name "default_dispatcher" and the CoroutineDispatcher class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher

internal class CoroutineTimerFactory(
    private val registry: ServicesRegistry
) : () -> CoroutineTimer {
    override fun invoke(): CoroutineTimer = CommonCoroutineTimer(
        defaultDispatcher = (registry.resolveService(
            ServiceKey("default_dispatcher", CoroutineDispatcher::class)
        )) as CoroutineDispatcher
    )
}
