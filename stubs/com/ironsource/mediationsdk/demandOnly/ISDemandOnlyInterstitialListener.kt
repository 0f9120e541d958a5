package com.ironsource.mediationsdk.demandOnly

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for ironSource's demand-only interstitial listener (per instance id). */
interface ISDemandOnlyInterstitialListener {
    fun onInterstitialAdReady(instanceId: String)
    fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError)
    fun onInterstitialAdOpened(instanceId: String)
    fun onInterstitialAdClosed(instanceId: String)
    fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError)
    fun onInterstitialAdClicked(instanceId: String)
}
