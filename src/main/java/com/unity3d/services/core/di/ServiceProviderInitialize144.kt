/*
 * Builds InitializeStateConfig from the registry's ISDKDispatchers and
 * InitializeStateConfigWithLoader, so the loader-based config task must be resolvable whenever
 * this provider is invoked. InitializeSDK in turn resolves this type.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader

internal class ServiceProviderInitialize144(private val registry: ServicesRegistry) : Function0<InitializeStateConfig> {
    override operator fun invoke(): InitializeStateConfig {
        return InitializeStateConfig(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("", InitializeStateConfigWithLoader::class)) as InitializeStateConfigWithLoader)
    }
}
