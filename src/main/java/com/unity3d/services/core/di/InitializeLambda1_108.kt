/*
 * Assembles the Android handler for gateway initialization responses from four services: the
 * transaction event manager, the initialization-completed trigger, the session repository and the
 * coroutine scope registered as "init_scope". The result is exposed as the
 * HandleGatewayInitializationResponse interface, the same type the Bold SDK initializer factory
 * resolves.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder

import functions.NoArgFunction

internal class InitializeLambda1_108(private val registry: ServicesRegistry) :
    NoArgFunction<HandleGatewayInitializationResponse> {
    override fun invoke(): HandleGatewayInitializationResponse {
        // The scope is looked up under "init_scope". A CoroutineScope registered under any other
        // qualifier, including the scopes the transaction and token factories produce, is not what
        // this handler receives.
        return HandleAndroidGatewayInitializationResponse(
            registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
            registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("init_scope", CoroutineScopeHolder::class)) as CoroutineScopeHolder
        )
    }
}
