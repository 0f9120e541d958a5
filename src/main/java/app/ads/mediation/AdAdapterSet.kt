/*
 * Holds one IronSource adapter per ad format (interstitial, rewarded and banner), each built with
 * its matching format.
 */
package app.ads.mediation

import com.lorrafen.ads.AdFormat as AdType

/**
 * Ad adapter set.
 */
internal class AdAdapterSet {

    val interstitial: InterstitialAdapter = InterstitialAdapter(AdType.INTERSTITIAL)
    val rewarded: RewardedAdapter = RewardedAdapter(AdType.REWARDED)
    val banner: BannerAdapter = BannerAdapter(AdType.BANNER)
}
