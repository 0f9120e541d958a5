package com.ironsource.mediationsdk.adunit.adapter.listener

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType

/** Stand-in for LevelPlay's interstitial callbacks to a custom adapter's mediator. */
interface InterstitialAdListener {
    fun onAdLoadSuccess()
    fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String?)
    fun onAdOpened()
    fun onAdShowSuccess()
    fun onAdShowFailed(errorCode: Int, errorMessage: String?)
    fun onAdClicked()
    fun onAdClosed()
    fun onAdStarted()
}
