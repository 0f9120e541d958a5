package com.ironsource.mediationsdk.adunit.adapter

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings

/** Stand-in for LevelPlay's custom rewarded video adapter base, typed by its network adapter. */
abstract class BaseRewardedVideo<T>(val networkSettings: NetworkSettings) {
    abstract fun isAdAvailable(adData: AdData): Boolean
    abstract fun loadAd(adData: AdData, activity: Activity, rewardedVideoListener: RewardedVideoAdListener)
    abstract fun showAd(adData: AdData, rewardedVideoListener: RewardedVideoAdListener)
}
