package com.unity3d.services.core.request.metrics

/** Stand-in for the Unity Ads SDK's SDKMetricsSender (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface SDKMetricsSender
