/*
 * Creates one adapter each for the banner, interstitial and rewarded formats when the registry is
 * constructed.
 */
package app.ads.network

import com.lorrafen.ads.AdFormat

internal class NetworkRegistry {
    val bannerNetwork = BannerNetwork(AdFormat.BANNER)
    val interstitialNetwork = InterstitialNetwork(AdFormat.INTERSTITIAL)
    val rewardedNetwork = RewardedNetwork(AdFormat.REWARDED)
}
