/*
 * Maps each event of an InMobi interstitial to LevelPlay rewarded video callbacks for one
 * placement, and logs the placement id on every event. Load results end in onAdLoadSuccess or
 * onAdLoadFailed. A show runs impression, optional clicks and reward, then dismissal, which
 * reaches LevelPlay as onAdEnded followed by onAdClosed. A display failure becomes a show-failed
 * error built by ErrorBuilder.
 */
package com.ironsource.adapters.custom.levelplayinmobi.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Translates the events of the InMobi interstitial that serves a rewarded video into LevelPlay
 * rewarded video callbacks for one placement, as [InMobiInterstitialListener] does for interstitials.
 */
class InMobiRewardedListener(
    private val listener: RewardedVideoAdListener,
    private val placementId: String,
) : InterstitialAdEventListener() {

    /**
     * The video is ended before it is closed, so LevelPlay sees the playback finish before the
     * screen goes away.
     */
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdEnded()
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // ErrorBuilder supplies both the code and the message; only those two reach the listener.
        val error = ErrorBuilder.buildShowFailedError(placementId, "Rewarded Video")
        listener.onAdShowFailed(error.errorCode, error.errorMessage)
    }

    /**
     * Show success is reported when the ad is displayed; opened, started and visible wait for the
     * impression event.
     */
    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdShowSuccess()
    }

    /**
     * Only logged; no LevelPlay callback is made at this point.
     */
    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    /**
     * The rewards map is not read, so any unlock counts as one reward.
     */
    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdRewarded()
    }

    /**
     * Only logged; leaving the app is not reported to LevelPlay.
     */
    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    /**
     * One impression fires opened, started and visible together, in that order.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdOpened()
        listener.onAdStarted()
        listener.onAdVisible()
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The status message is followed by its status code in brackets, so the code still shows
        // when the message is empty.
        val errorMessage = "${inMobiAdRequestStatus.message}( ${inMobiAdRequestStatus.statusCode} )"
        // NO_FILL is reported with the no-fill type and code 1058; every other status becomes an
        // internal error built by ErrorBuilder.
        val (errorType, error) = when (inMobiAdRequestStatus.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_FILL -> Pair(
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
                IronSourceError(1058, errorMessage)
            )
            else -> Pair(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                ErrorBuilder.buildLoadFailedError(errorMessage)
            )
        }
        // Logged at error level before the listener is told.
        IronLog.ADAPTER_CALLBACK.error("adapterError = $error")
        listener.onAdLoadFailed(errorType, error.errorCode, error.errorMessage)
    }

    /**
     * The meta info is not passed on.
     */
    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLoadSuccess()
    }
}
