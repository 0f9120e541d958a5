package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's WebviewConfigurationDataSource (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class WebviewConfigurationDataSource(val p0: Any?)
