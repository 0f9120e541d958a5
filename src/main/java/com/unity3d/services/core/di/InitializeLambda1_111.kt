/*
 * Creates the legacy show use case from seven services: the dispatcher registered as
 * "main_dispatcher", the Show use case, the ad and session repositories, diagnostic sending, the
 * operative event API and the initialization state reader. Each invoke builds a new
 * LegacyShowUseCase from these positional arguments.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcherHolder

import functions.NoArgFunction

internal class InitializeLambda1_111(private val registry: ServicesRegistry) :
    NoArgFunction<LegacyShowUseCase> {
    override fun invoke(): LegacyShowUseCase {
        // The Bold SDK initializer and web view bridge factories take "default_dispatcher", but
        // this one takes "main_dispatcher". Changing the qualifier would hand it a different
        // CoroutineDispatcher without any compile error.
        return LegacyShowUseCase(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcherHolder::class)) as CoroutineDispatcherHolder,
            registry.resolveService(ServiceKey("", Show::class)) as Show,
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
            registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
