package com.unity3d.services.ads.token

/** Stand-in for the Unity Ads SDK's InMemoryTokenStorage (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InMemoryTokenStorage() : com.unity3d.services.ads.token.TokenStorage
