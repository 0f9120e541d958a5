/*
 * Builds the token coroutine scope from the SDK dispatchers, the "sdk" coroutine context and the
 * "public_job" Job, delegating creation to the module's getTokenCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.coroutines.CoroutineContext as CoroutineContextHolder
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import kotlinx.coroutines.Job as JobHolder

import functions.NoArgFunction

internal class InitializeLambda1_11(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) :
    NoArgFunction<CoroutineScopeHolder> {
    override fun invoke(): CoroutineScopeHolder {
        // Resolves the same three keys as the transaction scope factory. Only the module method
        // called differs, so any difference between the two scopes comes from UnityAdsModule.
        return moduleInstance.getTokenCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", CoroutineContextHolder::class)) as CoroutineContextHolder,
            registry.resolveService(ServiceKey("public_job", JobHolder::class)) as JobHolder
        )
    }
}
