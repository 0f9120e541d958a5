package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidInitializationCompletedRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidInitializationCompletedRequest(val getUniversalRequestForPayLoad: Any?, val deviceInfoRepository: Any?) : com.unity3d.ads.core.domain.GetInitializationCompletedRequest
