package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's ClearCache (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface ClearCache
