/*
 * Maps the GetTransactionRequest interface to GetCommonTransactionRequest, whose one dependency is
 * the DeviceInfoRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetCommonTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import functions.NoArgFunction

internal class GetTransactionRequestProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<GetTransactionRequest> {
    override fun invoke(): GetTransactionRequest {
        // The concrete class is chosen here, while the declared return type keeps callers bound to
        // the interface.
        return GetCommonTransactionRequest(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository
        )
    }
}
