package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidUniversalRequestSharedData (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidUniversalRequestSharedData(val p0: com.unity3d.ads.core.domain.GetSharedDataTimestamps, val p1: com.unity3d.ads.core.data.repository.SessionRepository, val p2: com.unity3d.ads.core.data.repository.DeviceInfoRepository, val p3: com.unity3d.ads.core.domain.GetLimitedSessionToken, val p4: com.unity3d.ads.core.data.repository.DeveloperConsentRepository) : com.unity3d.ads.core.domain.GetUniversalRequestSharedData
