package com.unity3d.ads.core.configuration

/** Stand-in for the Unity Ads SDK's AlternativeFlowReader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface AlternativeFlowReader
