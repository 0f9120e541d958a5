package com.unity3d.ads.core.domain.work

/** Stand-in for the Unity Ads SDK's DiagnosticEventRequestWorkModifier (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class DiagnosticEventRequestWorkModifier(val p0: com.unity3d.ads.core.data.repository.SessionRepository, val p1: com.unity3d.ads.core.data.datasource.LifecycleDataSource)
