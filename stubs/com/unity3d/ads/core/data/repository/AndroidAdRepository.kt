package com.unity3d.ads.core.data.repository

/** Stand-in for the Unity Ads SDK's AndroidAdRepository (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidAdRepository() : com.unity3d.ads.core.data.repository.AdRepository
