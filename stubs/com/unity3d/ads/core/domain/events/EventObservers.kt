package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's EventObservers (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class EventObservers(val p0: com.unity3d.ads.core.domain.events.OperativeEventObserver, val p1: com.unity3d.ads.core.domain.events.DiagnosticEventObserver, val p2: com.unity3d.ads.core.domain.events.TransactionEventObserver)
