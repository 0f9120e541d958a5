package com.unity3d.services.core.network.core

/** Stand-in for the Unity Ads SDK's HttpClient (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface HttpClient
