package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetOtherRequestPolicy (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetOtherRequestPolicy(val p0: com.unity3d.ads.core.data.repository.SessionRepository) : com.unity3d.ads.core.domain.GetRequestPolicy
