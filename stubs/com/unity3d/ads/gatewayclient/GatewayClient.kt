package com.unity3d.ads.gatewayclient

/** Stand-in for the Unity Ads SDK's GatewayClient (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface GatewayClient
