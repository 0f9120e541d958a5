/*
 * Creates the shared-data provider for universal requests as a
 * GetAndroidUniversalRequestSharedData. It is wired from five registry services: sharedData
 * timestamps, the session and device info repositories, the limited session token source and
 * developer consent. The registry is the only state it reads.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

import functions.NoArgFunction

internal class InitializeLambda1_100(private val registry: ServicesRegistry) :
    NoArgFunction<GetUniversalRequestSharedData> {
    override fun invoke(): GetUniversalRequestSharedData {
        // Each invoke builds a fresh instance. The arguments are typed, so the compiler rejects a
        // misordered list, while a registry entry of the wrong runtime type fails its cast only
        // when this runs.
        return GetAndroidUniversalRequestSharedData(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,
            registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)) as DeveloperConsentRepository
        )
    }
}
