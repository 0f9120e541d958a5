package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's DiagnosticEventObserver (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class DiagnosticEventObserver(val p0: com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad, val p1: com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest, val p2: kotlinx.coroutines.CoroutineDispatcher, val p3: com.unity3d.ads.core.data.repository.DiagnosticEventRepository, val p4: com.unity3d.ads.core.data.datasource.UniversalRequestDataSource, val p5: com.unity3d.ads.core.domain.work.BackgroundWorker)
