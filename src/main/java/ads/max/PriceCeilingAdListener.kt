package ads.max

import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdFormat
import g5.PriceCeilingTracker

/**
 * Ad event listener for the price ceiling banner.
 */
internal class PriceCeilingAdListener(
    private val banner: PriceCeilingBanner,
    private val priceCeilingTracker: PriceCeilingTracker,
) : MaxBannerAdListener() {

    /**
     * Each time an ad is displayed, a banner event is recorded on the price ceiling tracker.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        priceCeilingTracker.track(AdFormat.BANNER)
    }

    override fun onAdClicked(ad: MaxAd) {
        // Notify banner impression listener about onAdClicked event.
        banner.dispatch(2)
    }
}
