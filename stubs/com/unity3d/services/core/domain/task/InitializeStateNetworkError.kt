package com.unity3d.services.core.domain.task

/** Stand-in for the Unity Ads SDK's InitializeStateNetworkError (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InitializeStateNetworkError(val dispatchers: com.unity3d.services.core.domain.ISDKDispatchers)
