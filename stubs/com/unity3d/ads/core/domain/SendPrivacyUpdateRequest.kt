package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's SendPrivacyUpdateRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class SendPrivacyUpdateRequest(val p0: com.unity3d.ads.core.domain.GetPrivacyUpdateRequest, val p1: com.unity3d.ads.core.domain.GetRequestPolicy, val p2: com.unity3d.ads.gatewayclient.GatewayClient)
