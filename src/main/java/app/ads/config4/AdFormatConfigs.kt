/*
 * Creates the banner, interstitial and rewarded configs once, each given the AdFormat that matches
 * its subclass.
 */
package app.ads.config4

import com.lorrafen.ads.AdFormat

/**
 * Ogury supported ad formats.
 */
internal class AdFormatConfigs {

    val bannerConfig: AbstractAdConfig = BannerConfig(AdFormat.BANNER)
    val interstitialConfig: AbstractAdConfig = InterstitialConfig(AdFormat.INTERSTITIAL)
    val rewardedConfig: AbstractAdConfig = RewardedConfig(AdFormat.REWARDED)
}
