package com.unity3d.services.ads.token

/** Stand-in for the Unity Ads SDK's TokenStorage (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface TokenStorage
