/*
 * Holds one Unity mediation adapter for each ad format (banner, interstitial and rewarded), each
 * created when the set is built.
 */
package app.mediation

import com.lorrafen.ads.AdFormat

internal class AdapterSet {

    @JvmField
    val banners = BannerAdapter(AdFormat.BANNER)
    @JvmField
    val interstitials = InterstitialAdapter(AdFormat.INTERSTITIAL)
    @JvmField
    val rewarded = RewardedAdapter(AdFormat.REWARDED)
}
