package com.unity3d.ads.core.data.manager

/** Stand-in for the Unity Ads SDK's StorageManager (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface StorageManager
