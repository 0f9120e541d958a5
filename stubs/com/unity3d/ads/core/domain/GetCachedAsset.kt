package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetCachedAsset (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetCachedAsset(val p0: com.unity3d.ads.core.data.repository.CacheRepository, val p1: android.content.Context)
