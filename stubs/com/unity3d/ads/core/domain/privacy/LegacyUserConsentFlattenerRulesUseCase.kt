package com.unity3d.ads.core.domain.privacy

/** Stand-in for the Unity Ads SDK's LegacyUserConsentFlattenerRulesUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class LegacyUserConsentFlattenerRulesUseCase() : com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
