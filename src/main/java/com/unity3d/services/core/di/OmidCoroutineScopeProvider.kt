/*
 * Produces a CoroutineScope by calling omidCoroutineScope on the given UnityAdsModule with three
 * registry dependencies, so the scope's setup lives in the module, not here.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.coroutines.CoroutineContext as CoroutineContextHolder
import kotlinx.coroutines.Job as PublicJob
import kotlinx.coroutines.CoroutineScope as SdkCoroutineScope
import functions.NoArgFunction

internal class OmidCoroutineScopeProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : NoArgFunction<SdkCoroutineScope> {
    override fun invoke(): SdkCoroutineScope {
        return with(moduleInstance) {
            // with makes omidCoroutineScope resolve as a member of moduleInstance. The aliased
            // imports are plain CoroutineContext, Job and CoroutineScope, looked up under the
            // names sdk and public_job where named.
            omidCoroutineScope(
                registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
                registry.resolveService(ServiceKey("sdk", CoroutineContextHolder::class)) as CoroutineContextHolder,
                registry.resolveService(ServiceKey("public_job", PublicJob::class)) as PublicJob
            )
        }
    }
}
