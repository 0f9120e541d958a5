package com.unity3d.ads.core.domain.events

/** Stand-in for the Unity Ads SDK's TransactionEventObserver (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class TransactionEventObserver(val p0: com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad, val p1: kotlinx.coroutines.CoroutineDispatcher, val p2: com.unity3d.ads.core.data.repository.TransactionEventRepository, val p3: com.unity3d.ads.gatewayclient.GatewayClient, val p4: com.unity3d.ads.core.domain.GetRequestPolicy, val p5: com.unity3d.ads.core.data.datasource.ByteStringDataSource)
