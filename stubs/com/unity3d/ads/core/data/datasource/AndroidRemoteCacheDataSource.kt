package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's AndroidRemoteCacheDataSource (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidRemoteCacheDataSource(val p0: Any?) : com.unity3d.ads.core.data.datasource.CacheDataSource
