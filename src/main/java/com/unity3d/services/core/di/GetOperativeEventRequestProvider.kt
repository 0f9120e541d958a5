/*
 * Builds a GetOperativeEventRequest from an id helper plus the device, session and campaign
 * repositories, each resolved from the registry when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import functions.NoArgFunction

internal class GetOperativeEventRequestProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<GetOperativeEventRequest> {
    override fun invoke(): GetOperativeEventRequest {
        // Four lookups run left to right and feed the constructor by position; a wrong type in any
        // entry fails its cast.
        return GetOperativeEventRequest(
            registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
        )
    }
}
