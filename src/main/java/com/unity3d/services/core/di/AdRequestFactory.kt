/*
 * Builds the ad-request use case on demand: invoking the factory looks up six collaborators in the
 * services registry by their class and passes them by name into GetAndroidAdRequest, which it
 * returns as the GetAdRequest interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class AdRequestFactory(private val registry: ServicesRegistry) : Function0<GetAdRequest> {
    override fun invoke(): GetAdRequest {
        // A new instance is created on every invoke, and the lookups happen then rather than at
        // construction, so all six services must be resolvable from the registry whenever this
        // runs.
        return GetAndroidAdRequest(
            getUniversalRequestForPayLoad = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            campaignRepository = registry.resolveService(ServiceKey("", CampaignRepository::class)),
            webviewConfigurationDataSource = registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)),
            tcfRepository = registry.resolveService(ServiceKey("", TcfRepository::class))
        )
    }
}
