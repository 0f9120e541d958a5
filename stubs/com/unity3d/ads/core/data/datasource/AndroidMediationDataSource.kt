package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's AndroidMediationDataSource (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidMediationDataSource(val p0: Any?) : com.unity3d.ads.core.data.datasource.MediationDataSource
