/*
 * Creates one Inneractive post-bid config source for each of the banner, interstitial and rewarded
 * formats.
 */
package ads.mediation

import com.lorrafen.ads.AdFormat

internal class MediatorSourceHolder {
    val bannerSource = BannerSource(AdFormat.BANNER)
    val interstitialSource = InterstitialSource(AdFormat.INTERSTITIAL)
    val rewardedSource = RewardedSource(AdFormat.REWARDED)
}
