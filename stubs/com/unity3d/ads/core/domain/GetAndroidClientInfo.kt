package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidClientInfo (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidClientInfo(val sessionRepository: Any?, val mediationRepository: Any?, val omidManager: Any?) : com.unity3d.ads.core.domain.GetClientInfo
