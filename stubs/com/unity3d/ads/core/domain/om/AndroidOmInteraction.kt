package com.unity3d.ads.core.domain.om

/** Stand-in for the Unity Ads SDK's AndroidOmInteraction (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidOmInteraction(val p0: com.unity3d.ads.core.data.repository.OpenMeasurementRepository, val p1: com.unity3d.ads.core.domain.SendDiagnosticEvent)
