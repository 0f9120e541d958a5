/*
 * Creates the initialization-request use case by combining the initialization payload builder with
 * the universal-request wrapper, both resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class InitializationRequestFactory(private val registry: ServicesRegistry) : Function0<GetInitializationRequest> {
    override fun invoke(): GetInitializationRequest {
        // Nothing is resolved or kept at construction; each invoke performs both lookups and
        // returns a new GetAndroidInitializationRequest.
        return GetAndroidInitializationRequest(
            getInitializationRequestPayload = registry.resolveService(ServiceKey("", GetInitializationRequestPayload::class)),
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class))
        )
    }
}
