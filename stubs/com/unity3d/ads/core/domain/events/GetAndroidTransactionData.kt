package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's GetAndroidTransactionData (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidTransactionData(val p0: com.unity3d.ads.core.domain.GetByteStringId) : com.unity3d.ads.core.domain.events.GetTransactionData
