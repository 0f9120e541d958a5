package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's HandleAndroidGatewayInitializationResponse (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class HandleAndroidGatewayInitializationResponse(val p0: com.unity3d.ads.core.data.manager.TransactionEventManager, val p1: com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest, val p2: com.unity3d.ads.core.data.repository.SessionRepository, val p3: kotlinx.coroutines.CoroutineScope) : com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
