/*
 * Assembles a new CommonGetAdPlayer on each invoke from seven services taken from the registry.
 * Each service is looked up by a ServiceKey that pairs a name with a class, then cast to the type
 * of its parameter. Named arguments are evaluated in the order written, so the registry is queried
 * from DeviceInfoRepository down to OpenMeasurementRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class GetAdPlayerFactory(
    private val registry: ServicesRegistry
) : () -> GetAdPlayer {
    override fun invoke(): GetAdPlayer = CommonGetAdPlayer(
        deviceInfoRepository = (registry.resolveService(ServiceKey("", DeviceInfoRepository::class))) as DeviceInfoRepository,
        sessionRepository = (registry.resolveService(ServiceKey("", SessionRepository::class))) as SessionRepository,
        executeAdViewerRequest = (registry.resolveService(
            ServiceKey(
                "", ExecuteAdViewerRequest::class
            )
        )) as ExecuteAdViewerRequest,
        sendDiagnosticEvent = (registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))) as SendDiagnosticEvent,
        defaultDispatcher = (registry.resolveService(
            ServiceKey("default_dispatcher", CoroutineDispatcher::class)
        )) as CoroutineDispatcher,
        scope = (registry.resolveService(ServiceKey("", AdPlayerScope::class))) as CoroutineScope,
        openMeasurementRepository = (registry.resolveService(ServiceKey("", OpenMeasurementRepository::class))) as OpenMeasurementRepository
    )
}
