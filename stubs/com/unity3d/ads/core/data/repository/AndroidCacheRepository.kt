package com.unity3d.ads.core.data.repository

/** Stand-in for the Unity Ads SDK's AndroidCacheRepository (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidCacheRepository(val p0: Any?, val p1: Any?, val p2: Any?, val p3: Any?) : com.unity3d.ads.core.data.repository.CacheRepository
