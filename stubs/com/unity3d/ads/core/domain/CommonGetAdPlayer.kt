package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's CommonGetAdPlayer (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class CommonGetAdPlayer(val deviceInfoRepository: com.unity3d.ads.core.data.repository.DeviceInfoRepository, val sessionRepository: com.unity3d.ads.core.data.repository.SessionRepository, val executeAdViewerRequest: com.unity3d.ads.core.domain.ExecuteAdViewerRequest, val sendDiagnosticEvent: com.unity3d.ads.core.domain.SendDiagnosticEvent, val defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher, val scope: kotlinx.coroutines.CoroutineScope, val openMeasurementRepository: com.unity3d.ads.core.data.repository.OpenMeasurementRepository) : com.unity3d.ads.core.domain.GetAdPlayer
