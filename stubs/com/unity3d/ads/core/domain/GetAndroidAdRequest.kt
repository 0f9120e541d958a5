package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidAdRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidAdRequest(val getUniversalRequestForPayLoad: Any?, val sessionRepository: Any?, val deviceInfoRepository: Any?, val campaignRepository: Any?, val webviewConfigurationDataSource: Any?, val tcfRepository: Any?) : com.unity3d.ads.core.domain.GetAdRequest
