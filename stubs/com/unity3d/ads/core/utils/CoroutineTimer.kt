package com.unity3d.ads.core.utils

/** Stand-in for the Unity Ads SDK's CoroutineTimer (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface CoroutineTimer
