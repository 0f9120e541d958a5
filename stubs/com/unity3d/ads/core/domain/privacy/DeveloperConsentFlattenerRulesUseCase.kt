package com.unity3d.ads.core.domain.privacy

/** Stand-in for the Unity Ads SDK's DeveloperConsentFlattenerRulesUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class DeveloperConsentFlattenerRulesUseCase() : com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
