/*
 * Wires a new LegacyLoadUseCase on each invoke from the registry. Its dependencies are the main
 * dispatcher, the Load use case, diagnostics, initialization state and awaiting, and the session
 * and ad repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher

internal class LegacyLoadUseCaseFactory(
    private val registry: ServicesRegistry
) : () -> LegacyLoadUseCase {
    override fun invoke(): LegacyLoadUseCase = LegacyLoadUseCase(
        dispatcher = (registry.resolveService(
            ServiceKey(
                "main_dispatcher", CoroutineDispatcher::class
            )
        )) as CoroutineDispatcher,
        load = (registry.resolveService(ServiceKey("", Load::class))) as Load,
        sendDiagnosticEvent = (registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))) as SendDiagnosticEvent,
        getInitializationState = (registry.resolveService(
            ServiceKey(
                "",
                GetInitializationState::class
            )
        )) as GetInitializationState,
        awaitInitialization = (registry.resolveService(ServiceKey("", AwaitInitialization::class))) as AwaitInitialization,
        sessionRepository = (registry.resolveService(ServiceKey("", SessionRepository::class))) as SessionRepository,
        adRepository = (registry.resolveService(ServiceKey("", AdRepository::class))) as AdRepository
    )
}
