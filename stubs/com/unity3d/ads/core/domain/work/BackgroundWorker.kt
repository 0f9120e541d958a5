package com.unity3d.ads.core.domain.work

/** Stand-in for the Unity Ads SDK's BackgroundWorker (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class BackgroundWorker(val p0: android.content.Context)
