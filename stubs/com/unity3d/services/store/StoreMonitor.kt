package com.unity3d.services.store

/** Stand-in for the Unity Ads SDK's StoreMonitor (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface StoreMonitor
