package com.unity3d.services.core.domain.task

/** Stand-in for the Unity Ads SDK's InitializeStateComplete (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InitializeStateComplete(val p0: com.unity3d.services.core.domain.ISDKDispatchers)
