/*
 * Pubnative post-bid config holding an enabled flag, an app token and banner and interstitial
 * settings, with the network fixed to PubNative. isDalvaVelEnabled picks the per-format setting
 * from the strategy and format.
 */
package app.pubnative

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import app.brivitra.DalvaVelConfig as DalvaVelConfig2

data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    private val appToken: String,
    private val dalvaVelBannerConfig: DalvaVelConfig2,
    private val dalvaVelInterstitialConfig: DalvaVelConfig2
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.PubNative

    override fun isDalvaVelEnabled(
        adFormat: AdFormat,
        biddingStrategy: BiddingStrategy
    ): Boolean {
        // Only the post-bid (DalvaVel) strategy can enable post-bid; any other strategy returns false
        // for every format.
        return when (biddingStrategy) {
            BiddingStrategy.DALVAVEL -> when (adFormat) {
                // Rewarded has no Pubnative setting here, so it stays off even under the DALVAVEL
                // strategy.
                AdFormat.REWARDED -> false
                // Example: DALVAVEL with INTERSTITIAL returns the interstitial config's isEnabled;
                // the top-level isEnabled is not consulted in this method.
                AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
            }
            else -> false
        }
    }

    override fun getAppToken(): String {
        return appToken
    }

    override fun getBannerConfig(): DalvaVelConfig2 {
        return dalvaVelBannerConfig
    }

    override fun getInterstitialConfig(): DalvaVelConfig2 {
        return dalvaVelInterstitialConfig
    }
}
