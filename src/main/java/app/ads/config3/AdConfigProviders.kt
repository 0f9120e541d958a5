/*
 * Creates one banner and one interstitial provider, each bound to its matching format at
 * construction.
 */
package app.ads.config3

import com.lorrafen.ads.AdFormat

internal class AdConfigProviders {
    val bannerProvider: BannerConfigProvider
    val interstitialProvider: InterstitialConfigProvider

    init {
        bannerProvider = BannerConfigProvider(AdFormat.BANNER)
        interstitialProvider = InterstitialConfigProvider(AdFormat.INTERSTITIAL)
    }
}
