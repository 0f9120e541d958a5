/*
 * Produces the web view bridge use case as a GetCommonWebViewBridgeUseCase bound to the dispatcher
 * registered under "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase

import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcherHolder

import functions.NoArgFunction

internal class InitializeLambda1_102(private val registry: ServicesRegistry) :
    NoArgFunction<GetWebViewBridgeUseCase> {
    override fun invoke(): GetWebViewBridgeUseCase {
        // Only the qualifier separates this dispatcher from others of the same type, such as the
        // "main_dispatcher" the legacy show factory asks for.
        return GetCommonWebViewBridgeUseCase(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcherHolder::class)) as CoroutineDispatcherHolder
        )
    }
}
