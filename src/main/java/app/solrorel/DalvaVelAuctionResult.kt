/*
 * Models an auction outcome as either a success, which holds the winning ad, its network and
 * optional reuse stats, or a failure, which holds a short error code string.
 */
package app.solrorel

import ad.banner.state.BannerContainer
import ad.mediator.AdReuseResult
import app.ads.interstitial.AdShowController
import ads.rewarded.subscription.RewardedAd2
import com.lorrafen.ads.AdNetwork
import java.util.Locale

internal sealed class DalvaVelAuctionResult<out AdT> {

    data class SuccessResult<AdT : Any>(
        val ad: AdT,
        val adNetwork: AdNetwork,
        val statsInfo: AdReuseResult?,
    ) : DalvaVelAuctionResult<AdT>() {

        /**
         * Prints the uppercased network name for the three known ad container types, using the
         * root locale so the text does not depend on device language. Any other type prints
         * UNKNOWN.
         */
        override fun toString(): String {
            val networkName = when (ad) {
                is BannerContainer -> ad.ad.network.networkName.uppercase(Locale.ROOT)
                is AdShowController -> ad.ad.network.networkName.uppercase(Locale.ROOT)
                is RewardedAd2 -> ad.ad.network.networkName.uppercase(Locale.ROOT)
                else -> "UNKNOWN"
            }
            return "Success: $networkName"
        }
    }

    data class Fail(val error: String) : DalvaVelAuctionResult<Nothing>()

}
