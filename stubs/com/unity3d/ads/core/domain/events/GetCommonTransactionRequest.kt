package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's GetCommonTransactionRequest (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetCommonTransactionRequest(val p0: com.unity3d.ads.core.data.repository.DeviceInfoRepository) : com.unity3d.ads.core.domain.events.GetTransactionRequest
