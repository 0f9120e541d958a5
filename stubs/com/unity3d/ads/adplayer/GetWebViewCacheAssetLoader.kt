package com.unity3d.ads.adplayer

/** Stand-in for the Unity Ads SDK's GetWebViewCacheAssetLoader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface GetWebViewCacheAssetLoader
