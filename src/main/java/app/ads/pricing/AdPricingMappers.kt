/*
 * Holds one pricing mapper per ad format (banner, interstitial and rewarded), each built with its
 * matching format.
 */
package app.ads.pricing

import com.lorrafen.ads.AdFormat

internal class AdPricingMappers {

    val bannerPricing = BannerPricingMapper(AdFormat.BANNER)

    val interstitialPricing = InterstitialPricingMapper(AdFormat.INTERSTITIAL)

    val rewardedPricing = RewardedPricingMapper(AdFormat.REWARDED)
}
