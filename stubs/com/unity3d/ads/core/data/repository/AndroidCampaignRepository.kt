package com.unity3d.ads.core.data.repository

/** Stand-in for the Unity Ads SDK's AndroidCampaignRepository (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class AndroidCampaignRepository(val p0: Any?) : com.unity3d.ads.core.data.repository.CampaignRepository
