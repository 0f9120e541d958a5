package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's AndroidDeveloperConsentDataSource (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidDeveloperConsentDataSource(val p0: Any?, val p1: Any?) : com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
