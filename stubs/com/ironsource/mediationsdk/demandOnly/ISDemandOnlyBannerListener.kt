package com.ironsource.mediationsdk.demandOnly

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for ironSource's demand-only banner listener. */
interface ISDemandOnlyBannerListener {
    fun onBannerAdLoaded(instanceId: String)
    fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?)
    fun onBannerAdShown(instanceId: String)
    fun onBannerAdClicked(instanceId: String)
    fun onBannerAdLeftApplication(instanceId: String)
}
