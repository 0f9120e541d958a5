package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's GetOperativeEventApi (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetOperativeEventApi(val p0: com.unity3d.ads.core.data.repository.OperativeEventRepository, val p1: com.unity3d.ads.core.domain.events.GetOperativeEventRequest)
