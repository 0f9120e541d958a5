package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's GetOperativeEventRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetOperativeEventRequest(val p0: com.unity3d.ads.core.domain.GetByteStringId, val p1: com.unity3d.ads.core.data.repository.DeviceInfoRepository, val p2: com.unity3d.ads.core.data.repository.SessionRepository, val p3: com.unity3d.ads.core.data.repository.CampaignRepository)
