package com.unity3d.ads.core.domain.om

/** Stand-in for the Unity Ads SDK's InitializeOMAndroidSDK (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InitializeOMAndroidSDK(val p0: android.content.Context, val p1: com.unity3d.ads.core.domain.SendDiagnosticEvent, val p2: com.unity3d.ads.core.data.repository.SessionRepository, val p3: com.unity3d.ads.core.data.repository.OpenMeasurementRepository) : com.unity3d.ads.core.domain.om.InitializeOMSDK
