package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetPrivacyUpdateRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetPrivacyUpdateRequest(val p0: com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad)
