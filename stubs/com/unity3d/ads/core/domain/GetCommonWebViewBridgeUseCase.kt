package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetCommonWebViewBridgeUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetCommonWebViewBridgeUseCase(val p0: kotlinx.coroutines.CoroutineDispatcher) : com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
