/*
 * A plain holder with no behaviour: every dependency is passed in and exposed read-only.
 */
package lanvitec.selection

import ads.levelplay.AmazonInterstitialAd
import ironsource.ads.LevelPlayAdNetwork
import services.ServiceProvider

/**
 * What the LevelPlay interstitial manager is built from: the LevelPlay network, the ads' services
 * (the ad trackers' analytics and clock) and the Amazon bid loader of the interstitial slot.
 */
internal class AdComponent(
    val adNetwork: LevelPlayAdNetwork,
    val services: Services,
    val adUnitProvider: AmazonInterstitialAd,
) {
    /**
     * Nests the service provider one level deeper, so callers reach it as
     * services.serviceProvider.
     */
    class Services(val serviceProvider: ServiceProvider)
}
