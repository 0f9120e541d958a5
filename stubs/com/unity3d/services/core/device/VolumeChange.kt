package com.unity3d.services.core.device

/** Stand-in for the Unity Ads SDK's VolumeChange (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface VolumeChange
