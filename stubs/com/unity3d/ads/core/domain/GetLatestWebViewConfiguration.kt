package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetLatestWebViewConfiguration (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetLatestWebViewConfiguration(val p0: com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource)
