/*
 * Translates InMobi full-screen ad events into calls on the mediation InterstitialAdListener.
 * LevelPlayInMobiCustomInterstitial.loadAd builds one per load with the placement id string, and
 * InMobi then drives it through load, display, impression, click and dismiss. Each callback logs
 * the placement id except onRewardsUnlocked, which does nothing. A few events only log, so the
 * mediation side never sees them. A failed load picks both the error type and the code from the
 * InMobi status code.
 */
package com.ironsource.adapters.custom.levelplayinmobi.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

class InMobiInterstitialListener(
    private val listener: InterstitialAdListener,
    private val placementId: String,
) : InterstitialAdEventListener() {

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClosed()
    }

    /**
     * The show-failure error is built from the placement id and the ad-unit label rather than from
     * any InMobi detail.
     */
    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        val error = ErrorBuilder.buildShowFailedError(placementId, "Interstitial")
        listener.onAdShowFailed(error.errorCode, error.errorMessage)
    }

    /**
     * A successful show is reported when InMobi confirms display. onAdWillDisplay beforehand only
     * logs.
     */
    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdShowSuccess()
    }

    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    /**
     * Rewards are ignored for interstitials and nothing is logged.
     */
    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
    }

    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    /**
     * One impression produces two mediation events, opened and then started, in that order.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdOpened()
        listener.onAdStarted()
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // This uses one space of padding inside the parentheses, unlike the banner listener's two.
        val errorMessage = "${inMobiAdRequestStatus.message}( ${inMobiAdRequestStatus.statusCode} )"
        // NO_FILL yields the no-fill error type with the fixed code 1158. Any other status yields
        // the internal type with a code from ErrorBuilder. The pair is destructured so that both
        // values reach onAdLoadFailed together.
        val (errorType, error) = when (inMobiAdRequestStatus.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_FILL -> Pair(
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
                IronSourceError(1158, errorMessage)
            )
            else -> Pair(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                ErrorBuilder.buildLoadFailedError(errorMessage)
            )
        }
        IronLog.ADAPTER_CALLBACK.error("adapterError = $error")
        listener.onAdLoadFailed(errorType, error.errorCode, error.errorMessage)
    }

    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLoadSuccess()
    }
}
