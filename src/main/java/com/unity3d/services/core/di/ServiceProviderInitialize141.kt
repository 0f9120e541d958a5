/*
 * Builds ConfigFileFromLocalStorage from the registry's ISDKDispatchers. The InitializeSDK
 * provider resolves this same type, so that provider depends on this binding.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage

internal class ServiceProviderInitialize141(private val registry: ServicesRegistry) : Function0<ConfigFileFromLocalStorage> {
    override operator fun invoke(): ConfigFileFromLocalStorage {
        return ConfigFileFromLocalStorage(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers)
    }
}
