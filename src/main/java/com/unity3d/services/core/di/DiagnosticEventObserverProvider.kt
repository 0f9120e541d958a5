/*
 * Builds a DiagnosticEventObserver by resolving its six collaborators from the ServicesRegistry
 * and passing them to the constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher
import functions.NoArgFunction

/**
 * Only the registry is kept, and lookups happen when invoke runs, so the entries must be
 * registered by then.
 */
internal class DiagnosticEventObserverProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<DiagnosticEventObserver> {
    override fun invoke(): DiagnosticEventObserver {
        // Arguments are positional and resolved left to right, so their order must match the
        // constructor. A failed cast throws, and only the dispatcher uses a named key.
        return DiagnosticEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
