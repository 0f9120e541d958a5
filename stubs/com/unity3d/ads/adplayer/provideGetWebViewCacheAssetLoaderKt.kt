package com.unity3d.ads.adplayer

/** Stand-in for the Unity Ads SDK's provideGetWebViewCacheAssetLoader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
fun provideGetWebViewCacheAssetLoader(context: android.content.Context): com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader = object : com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader {}
