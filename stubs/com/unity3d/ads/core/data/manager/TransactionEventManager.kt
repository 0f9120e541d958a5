package com.unity3d.ads.core.data.manager

/** Stand-in for the Unity Ads SDK's TransactionEventManager (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class TransactionEventManager(val p0: Any?, val p1: Any?, val p2: Any?, val p3: Any?, val p4: Any?, val p5: Any?, val p6: Any?)
