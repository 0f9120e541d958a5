package com.unity3d.services.core.domain.task

/** Stand-in for the Unity Ads SDK's InitializeStateConfig (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class InitializeStateConfig(val p0: com.unity3d.services.core.domain.ISDKDispatchers, val p1: com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader)
