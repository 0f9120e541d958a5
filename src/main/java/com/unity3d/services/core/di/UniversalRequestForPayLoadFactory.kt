/*
 * Builds the universal-request-for-payload use case on top of the shared-data builder resolved
 * from the registry. Its result type is the one that the ad-request, initialization-request and
 * initialization-completed factories resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class UniversalRequestForPayLoadFactory(private val registry: ServicesRegistry) : Function0<GetUniversalRequestForPayLoad> {
    override fun invoke(): GetUniversalRequestForPayLoad {
        return GetAndroidUniversalRequestForPayLoad(
            getUniversalRequestSharedData = registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class))
        )
    }
}
