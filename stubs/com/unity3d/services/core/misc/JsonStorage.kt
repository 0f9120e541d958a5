package com.unity3d.services.core.misc

/** Stand-in for the Unity Ads SDK's JsonStorage (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface JsonStorage
