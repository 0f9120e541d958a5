package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's CommonInitAwaitingGetHeaderBiddingToken (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class CommonInitAwaitingGetHeaderBiddingToken(val getHeaderBiddingToken: com.unity3d.ads.core.domain.GetHeaderBiddingToken, val sendDiagnosticEvent: com.unity3d.ads.core.domain.SendDiagnosticEvent, val getInitializationState: com.unity3d.ads.core.domain.GetInitializationState, val awaitInitialization: com.unity3d.ads.core.domain.AwaitInitialization, val sessionRepository: com.unity3d.ads.core.data.repository.SessionRepository) : com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
