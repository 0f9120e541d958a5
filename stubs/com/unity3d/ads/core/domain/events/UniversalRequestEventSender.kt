package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's UniversalRequestEventSender (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class UniversalRequestEventSender(val p0: com.unity3d.ads.gatewayclient.GatewayClient, val p1: com.unity3d.ads.core.domain.events.HandleGatewayEventResponse)
