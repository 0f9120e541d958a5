package com.unity3d.ads.core.data.datasource

/** Stand-in for the Unity Ads SDK's DynamicDeviceInfoDataSource (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface DynamicDeviceInfoDataSource
