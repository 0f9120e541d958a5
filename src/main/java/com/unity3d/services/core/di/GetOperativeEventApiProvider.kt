/*
 * Wires a GetOperativeEventApi from the operative event repository and the request builder, both
 * taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import functions.NoArgFunction

internal class GetOperativeEventApiProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<GetOperativeEventApi> {
    override fun invoke(): GetOperativeEventApi {
        // The repository is resolved before the request builder, and both are passed by position,
        // so a reordered constructor would need these lines swapped.
        return GetOperativeEventApi(
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest
        )
    }
}
