package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's LegacyLoadUseCase (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class LegacyLoadUseCase(val dispatcher: kotlinx.coroutines.CoroutineDispatcher, val load: com.unity3d.ads.core.domain.Load, val sendDiagnosticEvent: com.unity3d.ads.core.domain.SendDiagnosticEvent, val getInitializationState: com.unity3d.ads.core.domain.GetInitializationState, val awaitInitialization: com.unity3d.ads.core.domain.AwaitInitialization, val sessionRepository: com.unity3d.ads.core.data.repository.SessionRepository, val adRepository: com.unity3d.ads.core.data.repository.AdRepository)
