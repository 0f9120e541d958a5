package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidInitializationRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidInitializationRequest(val getInitializationRequestPayload: Any?, val getUniversalRequestForPayLoad: Any?) : com.unity3d.ads.core.domain.GetInitializationRequest
