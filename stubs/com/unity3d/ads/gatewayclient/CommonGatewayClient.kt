package com.unity3d.ads.gatewayclient

/** Stand-in for the Unity Ads SDK's CommonGatewayClient (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class CommonGatewayClient(val p0: com.unity3d.services.core.network.core.HttpClient, val p1: com.unity3d.ads.core.domain.HandleGatewayUniversalResponse, val p2: com.unity3d.ads.core.domain.SendDiagnosticEvent, val p3: com.unity3d.ads.core.data.repository.SessionRepository) : com.unity3d.ads.gatewayclient.GatewayClient
