/*
 * Provides InitializeStateComplete, the completion task that InitializeSDK consumes. It is built
 * from the registry's ISDKDispatchers, with a new instance on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

internal class ServiceProviderInitialize143(private val registry: ServicesRegistry) : Function0<InitializeStateComplete> {
    override operator fun invoke(): InitializeStateComplete {
        return InitializeStateComplete(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers)
    }
}
