package com.ironsource.mediationsdk.adunit.adapter.listener

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType

/** Stand-in for LevelPlay's rewarded video callbacks to a custom adapter's mediator. */
interface RewardedVideoAdListener {
    fun onAdLoadSuccess()
    fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String?)
    fun onAdOpened()
    fun onAdShowSuccess()
    fun onAdShowFailed(errorCode: Int, errorMessage: String?)
    fun onAdClicked()
    fun onAdClosed()
    fun onAdStarted()
    fun onAdVisible()
    fun onAdEnded()
    fun onAdRewarded()
}
