package com.unity3d.ads.core.domain.om

/** Stand-in for the Unity Ads SDK's InitializeOMSDK (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface InitializeOMSDK
