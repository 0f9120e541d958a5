/*
 * Receives InMobi banner events and forwards each to the mediation BannerAdListener, logging the
 * placement id on every callback. The listener, placement id and layout params are fixed at
 * construction. The layout params are handed back with the banner view only on load success. A
 * failed load is mapped to an error whose code depends on the InMobi status code, but it is always
 * reported with the internal error type.
 */
package com.ironsource.adapters.custom.levelplayinmobi.listeners

import android.widget.FrameLayout

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

class InMobiBannerListener(
    private val listener: BannerAdListener,
    private val placementId: String,
    private val layoutParams: FrameLayout.LayoutParams,
) : BannerAdEventListener() {

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdScreenDismissed()
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdScreenPresented()
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLeftApplication()
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    /**
     * Fetch success only logs. The mediation listener hears of a loaded banner only through
     * onAdLoadSucceeded.
     */
    override fun onAdFetchSuccessful(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    /**
     * The impression, not onAdDisplayed, is what reports the ad as opened. onAdDisplayed maps to a
     * screen being presented.
     */
    override fun onAdImpression(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdOpened()
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The message is the InMobi message followed by the status code in parentheses, padded
        // with two spaces inside the opening bracket.
        val errorMessage = "${inMobiAdRequestStatus.message}(  ${inMobiAdRequestStatus.statusCode} )"
        val error = when (inMobiAdRequestStatus.statusCode) {
            // NO_FILL gets the fixed code 606, while every other status gets a code from
            // ErrorBuilder. Both still go out with the internal error type, unlike the
            // interstitial listener, which uses the no-fill type.
            InMobiAdRequestStatus.StatusCode.NO_FILL -> IronSourceError(
                606,
                errorMessage,
            )

            else -> ErrorBuilder.buildLoadFailedError(errorMessage)
        }
        IronLog.ADAPTER_CALLBACK.error("adapterError = $error")
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, error.errorCode, error.errorMessage)
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The InMobi banner itself is passed as the ad view, together with the layout params given
        // at construction.
        listener.onAdLoadSuccess(inMobiBanner, layoutParams)
    }
}
