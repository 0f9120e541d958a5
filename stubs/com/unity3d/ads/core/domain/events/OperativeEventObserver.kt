package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's OperativeEventObserver (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class OperativeEventObserver(val p0: com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad, val p1: kotlinx.coroutines.CoroutineDispatcher, val p2: com.unity3d.ads.core.data.repository.OperativeEventRepository, val p3: com.unity3d.ads.core.data.datasource.UniversalRequestDataSource, val p4: com.unity3d.ads.core.domain.work.BackgroundWorker)
