package com.unity3d.ads.core.data.repository

/** Stand-in for the Unity Ads SDK's TcfRepository (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface TcfRepository
