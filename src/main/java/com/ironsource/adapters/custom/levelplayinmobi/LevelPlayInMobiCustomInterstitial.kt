package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity

import androidx.annotation.Keep

import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.custom.levelplayinmobi.listeners.InMobiInterstitialListener
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Custom adapter implementation for interstitial ads using InMobi.
 */
@Keep
class LevelPlayInMobiCustomInterstitial(networkSettings: NetworkSettings) : BaseInterstitial<LevelPlayInMobiCustomAdapter>(networkSettings) {

    /**
     * Set only on the UI thread by loadInterstitialAd; stays null until the first posted load
     * runs, so isAdAvailable reports false before then.
     */
    private var inMobiInterstitial: InMobiInterstitial? = null

    /**
     * @param adData The interstitial ad data.
     * @return True if the ad is ready to show.
     */
    override fun isAdAvailable(adData: AdData): Boolean {
        return inMobiInterstitial?.isReady() ?: false
    }

    /**
     * Load ad for supplied ad data.
     *
     * @param adData Ad data.
     * @param activity The activity.
     * @param interstitialAdListener Interstitial ad listener.
     */
    override fun loadAd(adData: AdData, activity: Activity, interstitialAdListener: InterstitialAdListener) {
        val placementId = adData.getString("placement_id")
        // A missing or non-numeric placement_id yields null here and the load fails at once,
        // without touching the UI thread.
        val placement = parseToLong(placementId)
        if (placement == null) {
            IronLog.ADAPTER_API.error("Invalid placement_id")
            interstitialAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 508, "Invalid placement_id")
            return
        }

        IronLog.ADAPTER_API.verbose("create InMobi ad with placement_id: <$placementId>")
        // The non-null assertion holds because parseToLong returned a value, so placementId was
        // present.
        val interstitialListener = InMobiInterstitialListener(listener = interstitialAdListener, placementId = placementId!!)

        // Creating and loading the InMobi ad is posted to the UI thread; loadAd itself returns
        // before the load has started.
        LevelPlay.postOnUIThread {
            loadInterstitialAd(
                activity = activity,
                placement = placement,
                interstitialListener = interstitialListener,
                interstitialAdListener = interstitialAdListener
            )
        }
    }

    /**
     * Show Interstitial ad.
     *
     * @param adData The ad data.
     * @param interstitialAdListener Interstitial ad listener.
     */
    override fun showAd(adData: AdData, interstitialAdListener: InterstitialAdListener) {
        // Readiness is checked on the calling thread, but show runs later on the UI thread, so the
        // ad could change state in between.
        if (isAdAvailable(adData)) {
            LevelPlay.postOnUIThread {
                showInterstitialAd()
            }
        } else {
            IronLog.ADAPTER_API.error("isReady condition failed")
            interstitialAdListener.onAdShowFailed(508, "Ad not ready")
        }
    }

    /**
     * Method to load the interstitial ad.
     *
     * @param activity The activity to load the ad with.
     * @param placement The placement ID for the ad.
     * @param interstitialListener The InMobi interstitial listener.
     * @param interstitialAdListener The IronSource interstitial ad listener.
     */
    private fun loadInterstitialAd(
        activity: Activity,
        placement: Long,
        interstitialListener: InMobiInterstitialListener,
        interstitialAdListener: InterstitialAdListener
    ) {
        // Each load replaces the previous instance, so a later show always targets the most recent
        // load.
        inMobiInterstitial = InMobiMedia.getInterstitial(activity, placement, interstitialListener)
        IronLog.ADAPTER_API.verbose("loadInterstitial InMobi ad with placement:<${placement}>")
        // Only failures thrown synchronously by setExtras or load are caught; asynchronous
        // failures arrive through InMobiInterstitialListener.onAdLoadFailed.
        try {
            inMobiInterstitial?.setExtras(LevelPlayInMobiCustomAdapter.extrasMap)
            inMobiInterstitial?.load()
        } catch (e: Exception) {
            val adapterError = ErrorBuilder.buildLoadFailedError("InMobiAdapter loadInterstitial exception ${e.message}")
            interstitialAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, adapterError.errorCode, adapterError.errorMessage)
        }
    }

    /**
     * Method to show the interstitial ad.
     *
     * This method handles the presentation of the ad to the user. It is run
     * on the main (UI) thread for proper ad display behavior.
     */
    private fun showInterstitialAd() {
        // Does nothing if no ad was ever created.
        inMobiInterstitial?.show()
    }
}
