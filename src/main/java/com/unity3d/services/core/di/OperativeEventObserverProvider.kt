/*
 * Builds an OperativeEventObserver from five registry entries: the payload request builder, the
 * dispatcher named default_dispatcher, the operative event repository, the universal request data
 * source and the background worker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher
import functions.NoArgFunction

/**
 * Resolution is deferred to invoke, so this provider can be created before any of those entries
 * exist.
 */
internal class OperativeEventObserverProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<OperativeEventObserver> {
    override fun invoke(): OperativeEventObserver {
        // The order mirrors the constructor's parameters by position; a mistyped entry fails its
        // cast here.
        return OperativeEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
