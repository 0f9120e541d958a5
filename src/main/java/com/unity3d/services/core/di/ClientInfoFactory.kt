/*
 * Supplies a GetClientInfo by building GetAndroidClientInfo from the session, mediation and OMID
 * services found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

internal class ClientInfoFactory(private val registry: ServicesRegistry) : Function0<GetClientInfo> {
    override fun invoke(): GetClientInfo {
        // Lookups run inside invoke, so each call yields a fresh object, and the registry needs
        // these three services only at that moment.
        return GetAndroidClientInfo(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class)),
            omidManager = registry.resolveService(ServiceKey("", OmidManager::class))
        )
    }
}
