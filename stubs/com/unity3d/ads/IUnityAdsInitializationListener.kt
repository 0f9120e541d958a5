package com.unity3d.ads

/** Stand-in for the Unity Ads SDK's initialization listener. */
interface IUnityAdsInitializationListener {
    fun onInitializationComplete()

    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}
