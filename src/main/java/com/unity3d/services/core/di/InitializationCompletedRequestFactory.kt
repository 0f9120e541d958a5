/*
 * Produces the initialization-completed request use case by wiring
 * GetAndroidInitializationCompletedRequest to the payload wrapper and device info taken from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class InitializationCompletedRequestFactory(private val registry: ServicesRegistry) : Function0<GetInitializationCompletedRequest> {
    override fun invoke(): GetInitializationCompletedRequest {
        // GetUniversalRequestForPayLoad is the type that UniversalRequestForPayLoadFactory builds;
        // both services are resolved when invoke runs, giving a new object per call.
        return GetAndroidInitializationCompletedRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class))
        )
    }
}
