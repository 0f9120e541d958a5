package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's HandleAndroidGatewayUniversalResponse (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class HandleAndroidGatewayUniversalResponse(val p0: com.unity3d.ads.core.data.repository.SessionRepository, val p1: com.unity3d.ads.core.data.repository.DeviceInfoRepository) : com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
