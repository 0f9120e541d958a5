/*
 * Reports at once from gameId alone, ignoring every dependency but p9, where the SDK's use case
 * does initialization work first.
 */
package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's InitializeAndroidBoldSDK (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InitializeAndroidBoldSDK(val p0: kotlinx.coroutines.CoroutineDispatcher, val p1: com.unity3d.ads.core.domain.om.InitializeOMSDK, val p2: com.unity3d.ads.core.domain.GetInitializationRequest, val p3: com.unity3d.ads.core.domain.GetRequestPolicy, val p4: com.unity3d.ads.core.domain.ClearCache, val p5: com.unity3d.ads.core.domain.HandleGatewayInitializationResponse, val p6: com.unity3d.ads.gatewayclient.GatewayClient, val p7: com.unity3d.ads.core.data.repository.SessionRepository, val p8: com.unity3d.ads.core.domain.events.EventObservers, val p9: com.unity3d.ads.core.domain.TriggerInitializeListener, val p10: com.unity3d.ads.core.domain.SendDiagnosticEvent, val p11: com.unity3d.ads.core.data.repository.DiagnosticEventRepository, val p12: com.unity3d.ads.core.data.manager.StorageManager, val p13: com.unity3d.services.core.configuration.ConfigurationReader, val p14: com.unity3d.ads.core.data.manager.SDKPropertiesManager) : com.unity3d.ads.core.domain.InitializeBoldSDK {
    override fun invoke(gameId: String) {
        if (gameId.isBlank()) p9.error("gameId is empty") else p9.success()
    }
}
