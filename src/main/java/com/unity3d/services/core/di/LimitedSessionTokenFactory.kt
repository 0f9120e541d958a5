/*
 * Builds the limited-session-token use case from the device info, session and mediation
 * repositories, each looked up in the registry by its class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

internal class LimitedSessionTokenFactory(private val registry: ServicesRegistry) : Function0<GetLimitedSessionToken> {
    override fun invoke(): GetLimitedSessionToken {
        // The factory holds no dependencies of its own and resolves them on each invoke, so the
        // registry must already provide all three whenever a token use case is requested.
        return GetAndroidLimitedSessionToken(
            deviceInfoRepository = registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class))
        )
    }
}
