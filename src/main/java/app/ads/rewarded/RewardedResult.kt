/*
 * Models the outcome of a rewarded show. It is either a success holding the shown ad and an
 * optional reward value, or a failure holding a message. Both variants expose an optional
 * waterfall result as loadResult.
 */
package app.ads.rewarded

import battery.Ad
import ads.base.AdHolder
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.ComparableDouble
import rewardedad.RewardedAd
import waterfall.WaterfallResult

internal sealed interface RewardedResult : AdHolder<RewardedAd> {
    class Success(
        val ad: RewardedImpl,
        val error: WaterfallResult?,
        val reward: ComparableDouble?,
    ) : RewardedResult, AdHolder.LoadedAd {

        /**
         * Success exposes its error field as loadResult and its reward as adInfo.
         */
        override val loadResult: WaterfallResult?
            get() = error

        override val adInfo: ComparableDouble?
            get() = reward

        override fun getAd(): Ad = ad

        /**
         * The label is the network name from the ad's impression data, upper-cased, for example
         * "Success: " followed by that name.
         */
        override fun toString(): String = "Success: ${ad.impressionData.network.networkName.uppercase()}"
    }

    class Fail(
        val error: String,
        val cause: WaterfallResult?,
    ) : RewardedResult {

        override val loadResult: WaterfallResult?
            get() = cause

        override fun toString(): String = "Fail: $error"
    }
}
