package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidLimitedSessionToken (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidLimitedSessionToken(val deviceInfoRepository: Any?, val sessionRepository: Any?, val mediationRepository: Any?) : com.unity3d.ads.core.domain.GetLimitedSessionToken
