/*
 * Holds the Unity network settings as immutable data and answers whether a format may be used
 * under a bidding strategy.
 */
package mirovan

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import unity.postbid.PostBidConfigImpl

internal data class MiroVanImpl(
    override val isEnabled: Boolean,
    override val gameId: String,
    override val dalvaVelBannerConfig: PostBidConfigImpl,
    override val dalvaVelInterstitialConfig: PostBidConfigImpl,
    override val dalvaVelRewardedConfig: PostBidConfigImpl,
) : MiroVan {
    override val adNetwork: AdNetwork
        get() = AdNetwork.Unity

    /**
     * Branches on the ordinal, so reordering the BiddingStrategy constants changes which strategy
     * is allowed; e.g. INTERSTITIAL under ordinal 1 returns dalvaVelInterstitialConfig.isEnabled,
     * and any other ordinal returns false.
     */
    override fun isAllowed(adFormat: AdFormat, strategy: BiddingStrategy) = when (strategy.ordinal) {
        // only the strategy with ordinal 1 is governed by the post-bid configs
        1 -> {
            // There is no else branch, so a new AdFormat case stops compilation until it is
            // handled here.
            when (adFormat) {
                AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
        }
        else -> false
    }
}
