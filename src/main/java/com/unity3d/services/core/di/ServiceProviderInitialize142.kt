/*
 * Assembles the InitializeSDK binding from the registry. It gathers the dispatchers, the local
 * config-file task, and one task for each initialization state: reset, error, config, create, load
 * cache, load web and complete. Each invoke resolves all nine services again and constructs a new
 * InitializeSDK from them.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class ServiceProviderInitialize142(private val registry: ServicesRegistry) : Function0<InitializeSDK> {
    override operator fun invoke(): InitializeSDK {
        // The arguments are positional, so their order must stay aligned with InitializeSDK's
        // constructor. All nine lookups and casts run first, so one mistyped registration throws
        // ClassCastException and no InitializeSDK is produced.
        return InitializeSDK(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)) as ConfigFileFromLocalStorage, registry.resolveService(ServiceKey("", InitializeStateReset::class)) as InitializeStateReset, registry.resolveService(ServiceKey("", InitializeStateError::class)) as InitializeStateError, registry.resolveService(ServiceKey("", InitializeStateConfig::class)) as InitializeStateConfig, registry.resolveService(ServiceKey("", InitializeStateCreate::class)) as InitializeStateCreate, registry.resolveService(ServiceKey("", InitializeStateLoadCache::class)) as InitializeStateLoadCache, registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class)) as InitializeStateLoadWeb, registry.resolveService(ServiceKey("", InitializeStateComplete::class)) as InitializeStateComplete)
    }
}
