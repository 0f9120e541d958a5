/*
 * Outcome of an interstitial load. A success holds the ad and its price info, and a failure holds
 * an error message. Both carry the optional waterfall result.
 */
package interstitial2

import app.ads.interstitial.AdShowController
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import ads.base.AdHolder
import waterfall.WaterfallResult

interface InterstitialResult : AdHolder<AdShowController> {

    class SuccessResult(
        override val ad: InterstitialImpl,
        override val loadResult: WaterfallResult?,
        override val adInfo: ComparableDouble?,
    ) : InterstitialResult, AdHolder.LoadedAd<AdShowController> {
        override fun toString(): String {
            // Shows the ad's network name in upper case after "Success: ".
            return "Success: " + ad.ad.network.networkName.uppercase()
        }
    }

    class FailResult(
        val error: String,
        override val loadResult: WaterfallResult?,
    ) : InterstitialResult {
        override fun toString(): String {
            return "Fail: $error"
        }
    }
}
