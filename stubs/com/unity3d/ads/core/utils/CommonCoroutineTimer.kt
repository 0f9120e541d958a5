package com.unity3d.ads.core.utils

/** Stand-in for the Unity Ads SDK's CommonCoroutineTimer (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class CommonCoroutineTimer(val defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher) : com.unity3d.ads.core.utils.CoroutineTimer
