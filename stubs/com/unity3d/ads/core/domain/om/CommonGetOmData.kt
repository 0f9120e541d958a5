package com.unity3d.ads.core.domain.om

/** Stand-in for the Unity Ads SDK's CommonGetOmData (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class CommonGetOmData(val p0: com.unity3d.ads.core.data.repository.OpenMeasurementRepository) : com.unity3d.ads.core.domain.om.GetOmData
