package banner.size

import ads.mediation.max.BannerSizeProvider as AdSizeProvider
import com.lorrafen.ads.BiddingStrategy

/**
 * Provides banner sizes.
 */
internal interface BannerSizeProvider : AdSizeProvider {

    /**
     * @return true if adaptive for banner size is enabled
     */
    fun isAdaptiveSizeEnabled(biddingStrategy: BiddingStrategy): Boolean

    /**
     * @return current [EasyBannerSize]
     */
    fun getBannerSize(): EasyBannerSize
}
