package ads.mediation.max

import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork

/**
 * Adapter configuration of the networks available per ad type.
 */
object AdNetworkAvailability {
    /**
     * The networks the config disables per ad type. These sets start empty, so every network is
     * available until the config disables it.
     */
    var bannerNetworks: Set<AdNetwork> = setOf()
    var interstitialNetworks: Set<AdNetwork> = setOf()
    var rewardedNetworks: Set<AdNetwork> = setOf()
    /**
     * Read by InitParametersWrapper to force test mode for every adapter.
     */
    var testMode: Boolean = false
    var bannerSizeProvider: BannerSizeProvider = AdaptiveBannerSizeProvider()

    fun isAvailable(adNetwork: AdNetwork): Boolean {
        // With no format given, the network must be enabled for banner, interstitial and rewarded.
        return isAvailableForType(adNetwork, null)
    }

    fun isAvailableForFormat(adNetwork: AdNetwork, maxAdFormat: MaxAdFormat): Boolean {
        val adType = when {
            // Every ad view format, banners and MRECs included, counts as BANNER.
            maxAdFormat.isAdViewAd -> AdFormat.BANNER
            (maxAdFormat == MaxAdFormat.INTERSTITIAL || maxAdFormat == MaxAdFormat.REWARDED_INTERSTITIAL) ->
                AdFormat.INTERSTITIAL
            maxAdFormat == MaxAdFormat.REWARDED -> AdFormat.REWARDED
            else -> null
        }
        return isAvailableForType(adNetwork, adType)
    }

    fun isAvailableForType(adNetwork: AdNetwork, adType: AdFormat?): Boolean {
        return when (adType) {
            AdFormat.BANNER -> !bannerNetworks.contains(adNetwork)
            AdFormat.INTERSTITIAL -> !interstitialNetworks.contains(adNetwork)
            AdFormat.REWARDED -> !rewardedNetworks.contains(adNetwork)
            else -> {
                !bannerNetworks.contains(adNetwork)
                        && !interstitialNetworks.contains(adNetwork)
                        && !rewardedNetworks.contains(adNetwork)
            }
        }
    }
}
