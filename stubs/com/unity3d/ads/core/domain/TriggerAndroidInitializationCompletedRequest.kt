package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's TriggerAndroidInitializationCompletedRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class TriggerAndroidInitializationCompletedRequest(val p0: com.unity3d.ads.core.domain.GetInitializationCompletedRequest, val p1: com.unity3d.ads.core.domain.GetRequestPolicy, val p2: com.unity3d.ads.gatewayclient.GatewayClient, val p3: com.unity3d.ads.core.domain.SendDiagnosticEvent) : com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
