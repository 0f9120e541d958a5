package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's GetDiagnosticEventRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetDiagnosticEventRequest(val p0: com.unity3d.ads.core.domain.GetSharedDataTimestamps)
