/*
 * Builds a new HandleGatewayAndroidAdResponse on each invoke from eleven services resolved from
 * the registry. They are the ad, campaign and device info repositories, the web view container and
 * bridge use cases, and the ad viewer invocation handler. The rest are diagnostics, the operative
 * event API, the latest web view configuration, the ad player scope and GetAdPlayer. Each lookup
 * pairs a name with a class and is cast to the parameter type, so a mismatched binding fails with
 * ClassCastException during construction.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

internal class HandleGatewayAdResponseFactory(
    private val registry: ServicesRegistry
) : () -> HandleGatewayAdResponse {
    override fun invoke(): HandleGatewayAdResponse = HandleGatewayAndroidAdResponse(
        adRepository = (registry.resolveService(ServiceKey("", AdRepository::class))) as AdRepository,
        getWebViewContainer = (registry.resolveService(
            ServiceKey(
                "",
                AndroidGetWebViewContainerUseCase::class
            )
        )) as AndroidGetWebViewContainerUseCase,
        getWebViewBridge = (registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class))) as GetWebViewBridgeUseCase,
        deviceInfoRepository = (registry.resolveService(
            ServiceKey(
                "",
                DeviceInfoRepository::class
            )
        )) as DeviceInfoRepository,
        handleBridgeResponsesUseCase = (registry.resolveService(
            ServiceKey(
                "",
                HandleInvocationsFromAdViewer::class
            )
        )) as HandleInvocationsFromAdViewer,
        campaignRepository = (registry.resolveService(ServiceKey("", CampaignRepository::class))) as CampaignRepository,
        sendDiagnosticEvent = (registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))) as SendDiagnosticEvent,
        getOperativeEventApi = (registry.resolveService(
            ServiceKey(
                "",
                GetOperativeEventApi::class
            )
        )) as GetOperativeEventApi,
        getLatestWebViewConfigurationUseCase = (registry.resolveService(
            ServiceKey(
                "", GetLatestWebViewConfiguration::class
            )
        )) as GetLatestWebViewConfiguration,
        adPlayerScope = (registry.resolveService(ServiceKey("", AdPlayerScope::class))) as AdPlayerScope,
        getAdPlayer = (registry.resolveService(ServiceKey("", GetAdPlayer::class))) as GetAdPlayer,
    )
}
