package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity

import androidx.annotation.Keep

import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.custom.levelplayinmobi.listeners.InMobiRewardedListener
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Rewarded video is served through an InMobiInterstitial instance, reporting through
 * InMobiRewardedListener instead of the interstitial listener.
 */
@Keep
class LevelPlayInMobiCustomRewardedVideo(networkSettings: NetworkSettings) : BaseRewardedVideo<LevelPlayInMobiCustomAdapter>(networkSettings) {

    /**
     * Written only inside the posted UI-thread block in loadAd; null before the first load runs.
     */
    private var inMobiInterstitial: InMobiInterstitial? = null

    /**
     * @param adData The rewarded video ad data.
     * @return True if the ad is ready to show.
     */
    override fun isAdAvailable(adData: AdData): Boolean {
        return inMobiInterstitial?.isReady() ?: false
    }

    /**
     * Load ad for supplied ad data.
     *
     * @param adData Ad data.
     * @param activity Activity calling the method, used for loading.
     * @param rewardedVideoListener Rewarded video ad listener.
     */
    override fun loadAd(adData: AdData, activity: Activity, rewardedVideoListener: RewardedVideoAdListener) {
        val placementId = adData.getString("placement_id")
        // Null here means placement_id was absent or not a number, and the load fails immediately.
        val placement = parseToLong(placementId)
        if (placement == null) {
            IronLog.ADAPTER_API.error("Invalid placement_id")
            rewardedVideoListener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                508,
                "Invalid placement_id"
            )
            return
        }
        IronLog.ADAPTER_API.verbose("create InMobi ad with placement_id: <$placementId>")
        // placementId is known non-null because parsing it succeeded.
        val rewardedListener =
            InMobiRewardedListener(rewardedVideoListener, placementId!!)

        // Unlike the interstitial, creation and load are inlined in the posted block; loadAd
        // returns before either happens.
        LevelPlay.postOnUIThread {
            // Replaces any earlier instance, so showAd uses the latest load.
            inMobiInterstitial = InMobiMedia.getInterstitial(activity, placement, rewardedListener)

            IronLog.ADAPTER_API.verbose("loadRewarded InMobi ad with placement:<${placement}>")

            // Catches only synchronous exceptions; asynchronous load failures come through
            // rewardedListener.
            try {
                inMobiInterstitial?.setExtras(LevelPlayInMobiCustomAdapter.extrasMap)
                inMobiInterstitial?.load()
            } catch (e: Exception) {

                val adapterError =
                    ErrorBuilder.buildLoadFailedError("InMobiAdapter loadRewarded exception ${e.message}")
                rewardedVideoListener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                    adapterError.errorCode,
                    adapterError.errorMessage
                )
            }
        }
    }

    override fun showAd(adData: AdData, rewardedVideoListener: RewardedVideoAdListener) {
        // Readiness is checked before posting, so the ad state may differ when showRewardedAd
        // actually runs.
        if (isAdAvailable(adData)) {
            LevelPlay.postOnUIThread {
                showRewardedAd()
            }
        } else {
            IronLog.ADAPTER_API.error("isReady condition failed")
            rewardedVideoListener.onAdShowFailed(508, "Ad not ready")
        }
    }

    /**
     * Method to show the rewarded ad.
     *
     * This method handles the presentation of the ad to the user. It is run
     * on the main (UI) thread for proper ad display behavior.
     */
    private fun showRewardedAd() {
        inMobiInterstitial?.show()
    }
}
