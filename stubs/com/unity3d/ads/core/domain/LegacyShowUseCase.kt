package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's LegacyShowUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class LegacyShowUseCase(val p0: kotlinx.coroutines.CoroutineDispatcher, val p1: com.unity3d.ads.core.domain.Show, val p2: com.unity3d.ads.core.data.repository.AdRepository, val p3: com.unity3d.ads.core.domain.SendDiagnosticEvent, val p4: com.unity3d.ads.core.domain.events.GetOperativeEventApi, val p5: com.unity3d.ads.core.domain.GetInitializationState, val p6: com.unity3d.ads.core.data.repository.SessionRepository)
