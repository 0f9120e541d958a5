package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidUniversalRequestForPayLoad (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidUniversalRequestForPayLoad(val getUniversalRequestSharedData: Any?) : com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
