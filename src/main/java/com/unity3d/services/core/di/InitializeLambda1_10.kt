/*
 * Builds the transaction coroutine scope by resolving the SDK dispatchers, the "sdk" coroutine
 * context and the "public_job" Job, then passing them to the module's transactionCoroutineScope
 * method.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlin.coroutines.CoroutineContext as CoroutineContextHolder
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import kotlinx.coroutines.Job as JobHolder

import functions.NoArgFunction

internal class InitializeLambda1_10(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) :
    NoArgFunction<CoroutineScopeHolder> {
    override fun invoke(): CoroutineScopeHolder {
        // The three arguments are positional, so their order must match the module method's
        // parameters, and an entry of another runtime type fails its cast with ClassCastException.
        return moduleInstance.transactionCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", CoroutineContextHolder::class)) as CoroutineContextHolder,
            registry.resolveService(ServiceKey("public_job", JobHolder::class)) as JobHolder
        )
    }
}
