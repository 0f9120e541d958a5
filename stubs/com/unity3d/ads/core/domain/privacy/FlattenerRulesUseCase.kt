package com.unity3d.ads.core.domain.privacy

/** Stand-in for the Unity Ads SDK's FlattenerRulesUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface FlattenerRulesUseCase
