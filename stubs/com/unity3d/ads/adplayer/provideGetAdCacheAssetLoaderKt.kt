package com.unity3d.ads.adplayer

/** Stand-in for the Unity Ads SDK's provideGetAdCacheAssetLoader (an ad service, not rebuilt): what the vendored service providers create or resolve. */
fun provideGetAdCacheAssetLoader(context: android.content.Context): com.unity3d.ads.adplayer.GetAdAssetLoader = object : com.unity3d.ads.adplayer.GetAdAssetLoader {}
