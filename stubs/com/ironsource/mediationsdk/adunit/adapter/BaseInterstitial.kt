package com.ironsource.mediationsdk.adunit.adapter

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings

/** Stand-in for LevelPlay's custom interstitial adapter base, typed by its network adapter. */
abstract class BaseInterstitial<T>(val networkSettings: NetworkSettings) {
    abstract fun isAdAvailable(adData: AdData): Boolean
    abstract fun loadAd(adData: AdData, activity: Activity, interstitialAdListener: InterstitialAdListener)
    abstract fun showAd(adData: AdData, interstitialAdListener: InterstitialAdListener)
}
